// Stand-in for RxFFmpeg's RxFFmpegInvoke: runs the machine's ffmpeg program.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {

    /** Callbacks of one command, delivered on the main thread. progress is 0-100, progressTime in ms. */
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    /** What runCommandRxJava returns: the command starts when subscribed. */
    public static class Command {
        private final String[] args;

        Command(String[] args) {
            this.args = args;
        }

        public void subscribe(final RxFFmpegSubscriber subscriber) {
            Thread t = new Thread(() -> getInstance().execute(args, subscriber), "rxffmpeg");
            t.setDaemon(true);
            t.start();
        }
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final int LAST_LINES = 8;

    // Processes running now, and those that exit() stopped.
    private final Set<Process> running = new HashSet<>();
    private final Set<Process> cancelled = new HashSet<>();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs on a new thread once subscribed; callbacks on the main thread. */
    public Command runCommandRxJava(String[] args) {
        return new Command(args);
    }

    /** Runs on the calling thread until ffmpeg exits; callbacks on the main thread. Returns the exit code. */
    public int runCommand(String[] args, IFFmpegListener listener) {
        return execute(args, listener);
    }

    /** Stops every running command; their listeners get onCancel. */
    public void exit() {
        synchronized (running) {
            for (Process p : running) {
                cancelled.add(p);
                p.destroy();
            }
        }
    }

    private int execute(String[] args, IFFmpegListener listener) {
        // args[0] is the program name, which the library skips whatever it says (some callers write "ffplay");
        // -y so an existing output never waits for an answer;
        // no banner, so the last lines of an error are ffmpeg's complaint.
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        cmd.add("-hide_banner");
        cmd.add("-y");
        int from = args.length > 0 ? 1 : 0;
        for (int i = from; i < args.length; i++) {
            cmd.add(args[i]);
        }
        long limitMs = -1;
        for (int i = from; i + 1 < args.length; i++) {
            if (args[i].equals("-t")) {
                limitMs = parseSeconds(args[i + 1]);
                break;
            }
        }

        Process process;
        try {
            process = new ProcessBuilder(cmd)
                    .redirectOutput(new File("/dev/null"))
                    .start();
        } catch (IOException e) {
            post(listener, () -> listener.onError(String.valueOf(e.getMessage())));
            return -1;
        }
        synchronized (running) {
            running.add(process);
        }

        ArrayDeque<String> last = new ArrayDeque<>();
        long totalMs = -1;
        int lastPercent = -1;
        try (Reader in = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                // ffmpeg ends its stats lines with \r
                if (c != '\n' && c != '\r') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String s = line.toString();
                line.setLength(0);
                last.addLast(s);
                if (last.size() > LAST_LINES) {
                    last.removeFirst();
                }
                Matcher m;
                if (totalMs < 0 && (m = DURATION.matcher(s)).find()) {
                    totalMs = toMs(m);
                    if (limitMs > 0 && (totalMs <= 0 || limitMs < totalMs)) {
                        totalMs = limitMs;
                    }
                } else if (totalMs > 0 && (m = TIME.matcher(s)).find()) {
                    final long timeMs = toMs(m);
                    final int percent = (int) Math.max(0, Math.min(100, timeMs * 100 / totalMs));
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(listener, () -> listener.onProgress(percent, timeMs));
                    }
                }
            }
            if (line.length() > 0) {
                last.addLast(line.toString());
            }
        } catch (IOException ignored) {
            // the stream closes when the process is destroyed
        }

        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            code = -1;
        }
        boolean wasCancelled;
        synchronized (running) {
            running.remove(process);
            wasCancelled = cancelled.remove(process);
        }
        if (wasCancelled) {
            post(listener, listener::onCancel);
        } else if (code == 0) {
            post(listener, listener::onFinish);
        } else {
            final String message = String.join("\n", last);
            post(listener, () -> listener.onError(message));
        }
        return code;
    }

    // Delivers on the main thread, unless the subscriber was disposed meanwhile.
    private static void post(IFFmpegListener listener, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener instanceof RxFFmpegSubscriber && ((RxFFmpegSubscriber) listener).disposed) {
                return;
            }
            callback.run();
        });
    }

    private static long toMs(Matcher m) {
        return (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60) * 1000
                + Math.round(Double.parseDouble(m.group(3)) * 1000);
    }

    // "-t" value: seconds ("12", "3.5") or "HH:MM:SS[.xx]"; -1 when unreadable.
    private static long parseSeconds(String value) {
        try {
            double seconds = 0;
            for (String part : value.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
