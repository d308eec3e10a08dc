/*
 * Holds the settings for one model request, all set once in the constructor. No setters exist, and
 * id, name and desc have no getters here.
 */
package org.fenvorix.myapplication.Bean;

public class OpenAi {
    String id;
    String name;
    String desc;
    String model;
    String prompt;
    Double temperature;
    Double topP;
    Integer n;
    Double frequencyPenalty;
    Double presencePenalty;
    String stop;

    /**
     * The number fields are boxed from primitives, so they are never null after construction; only
     * the String arguments can be null.
     */
    public OpenAi(String id, String name, String desc, String model, String prompt, double temperature, double topP, double n, double frequencyPenalty, double presencePenalty, String stop) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.model = model;
        this.prompt = prompt;
        this.temperature = temperature;
        this.topP = topP;
        // The cast cuts off the fraction toward zero, so 2.9 gives 2 and -0.5 gives 0.
        this.n = (int) n;
        this.frequencyPenalty = frequencyPenalty;
        this.presencePenalty = presencePenalty;
        this.stop = stop;
    }

    public Double getTemperature() {
        return temperature;
    }

    public String getModel() {
        return model;
    }

    public Double getTopP() {
        return topP;
    }

    public Double getFrequencyPenalty() {
        return frequencyPenalty;
    }

    public Double getPresencePenalty() {
        return presencePenalty;
    }

    public Integer getN() {
        return n;
    }

    public String getStop() {
        return stop;
    }

    public String getPrompt() {
        return prompt;
    }
}
