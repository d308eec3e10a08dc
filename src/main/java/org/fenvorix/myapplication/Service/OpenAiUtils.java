/*
 * Runs a blocking text-completion request through the openai-gpt3-java client, pointed at the
 * server in R.string.server_url instead of the library's default host. A single OpenAiService is
 * built on first use and reused by later calls. getAiChatbot fixes the model settings, caps
 * replies at MAX_TOKENS and returns the choices, or an empty list when the reply has none.
 */
package org.fenvorix.myapplication.Service;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.theokanning.openai.OpenAiApi;
import com.theokanning.openai.completion.CompletionChoice;
import com.theokanning.openai.completion.CompletionRequest;
import com.theokanning.openai.completion.CompletionResult;
import com.theokanning.openai.service.OpenAiService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.Bean.OpenAi;
import org.fenvorix.myapplication.R;

/**
 * AI 聊天：openai-gpt3-java 的补全接口，服务器地址取 R.string.server_url
 */
public class OpenAiUtils {

    //接口密钥（占位，服务端不校验）
    private static final String TOKEN = "YOUR_OPENAI_API_KEY";
    private static final int MAX_TOKENS = 1024;

    /**
     * Shared client, built on first use; access is guarded by the synchronized getService.
     */
    private static OpenAiService mService;

    private static synchronized OpenAiService getService() {
        if (mService == null) {
            ObjectMapper mapper = OpenAiService.defaultObjectMapper();
            // The client adds an authorization header built from TOKEN and applies a 60-second
            // read timeout.
            OkHttpClient client = OpenAiService.defaultClient(TOKEN, Duration.ofSeconds(60));
            //默认的 Retrofit 指向官方地址，这里换成自己的服务器
            Retrofit retrofit = OpenAiService.defaultRetrofit(client, mapper).newBuilder()
                    .baseUrl(App.getContext().getString(R.string.server_url))
                    .build();
            mService = new OpenAiService(retrofit.create(OpenAiApi.class));
        }
        return mService;
    }

    /**
     * 同步请求（需在子线程调用），返回所有候选回答；失败时抛出异常
     */
    public static List<CompletionChoice> getAiChatbot(String prompt) {
        // Every setting is fixed on each call; only the prompt varies.
        OpenAi openAi = new OpenAi("1", "AI百事通", "通用问答", "text-davinci-003", prompt,
                0.9, 1.0, 1, 0.0, 0.6, "");
        CompletionRequest.CompletionRequestBuilder builder = CompletionRequest.builder()
                .model(openAi.getModel())
                .prompt(openAi.getPrompt())
                .temperature(openAi.getTemperature())
                .topP(openAi.getTopP())
                .n(openAi.getN())
                .frequencyPenalty(openAi.getFrequencyPenalty())
                .presencePenalty(openAi.getPresencePenalty())
                .maxTokens(MAX_TOKENS);
        // A null or empty stop value sends no stop list.
        if (!TextUtils.isEmpty(openAi.getStop())) {
            builder.stop(Collections.singletonList(openAi.getStop()));
        }
        // Makes the network call on the calling thread; HTTP and network errors propagate as
        // exceptions.
        CompletionResult result = getService().createCompletion(builder.build());
        // A null result or null choices become an empty list, so callers must handle both an empty
        // list and an exception.
        if (result == null || result.getChoices() == null) {
            return new ArrayList<>();
        }
        return result.getChoices();
    }
}
