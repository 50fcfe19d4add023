// Stand-in for the Tencent TAI SDK's TAIOralEvaluation (no registry serves the SDK, and its scoring service can't be had here):
// a plain local evaluator, not Tencent's scoring. While started it records the microphone (16 kHz 16-bit mono PCM, handed to
// the listener as a WAV stream in pieces, with the volume and, after speech, an end of speech once vadInterval ms stay
// silent). When stopped it scores the param's reference text, split into its words: each word scores the recording's share
// of non-silent samples (0-100), so silence scores 0; the result goes to the listener as the SDK's data would. With
// storageMode 1 the recording is kept in the object store (the COS stand-in, with the param's temporary keys) and its
// address is the result's audioUrl.
package com.tencent.taisdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TAIOralEvaluation {
    public static final int SAMPLE_RATE = 16000;
    /** A sample whose magnitude is at most this is silence. */
    public static final int SILENCE = 500;
    public static final int ALREADY_STARTED = -1;
    public static final int NO_RECORDER = -2;

    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam = new TAIRecorderParam();
    private TAIOralEvaluationParam param;
    private volatile boolean recording;
    private Thread recorder;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private long loudSamples;
    private long samples;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam param) {
        this.recorderParam = param;
    }

    /** The text that the request signature covers. */
    public String getStringToSign(long timestamp) {
        return "timestamp=" + timestamp;
    }

    public synchronized void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (recording) {
            callback.onResult(new TAIError(ALREADY_STARTED, "evaluation already started"));
            return;
        }
        int fragment = recorderParam.fragSize > 0 ? recorderParam.fragSize : 1024;
        AudioRecord record;
        try {
            int minimum = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minimum, fragment * 4));
            record.startRecording();
        } catch (RuntimeException e) {
            callback.onResult(new TAIError(NO_RECORDER, "recorder unavailable: " + e.getMessage()));
            return;
        }
        this.param = param;
        pcm.reset();
        loudSamples = 0;
        samples = 0;
        recording = true;
        recorder = new Thread(() -> capture(record, fragment), "TAIOralEvaluation");
        recorder.start();
        callback.onResult(new TAIError(0, "ok"));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        Thread running;
        synchronized (this) {
            running = recording ? recorder : null;
            recording = false;
        }
        callback.onResult(new TAIError(0, "ok"));
        if (running == null) return;
        new Thread(() -> {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            TAIOralEvaluationData data = new TAIOralEvaluationData();
            data.bEnd = true;
            TAIOralEvaluationRet ret = evaluate();
            if (listener != null) listener.onEvaluationData(data, ret, new TAIError(0, "ok"));
        }, "TAIOralEvaluation-result").start();
    }

    /** Reads the microphone no faster than real time until stopped; hands each piece on when fragEnable is set. */
    private void capture(AudioRecord record, int fragment) {
        byte[] buffer = new byte[fragment - fragment % 2];
        long started = System.currentTimeMillis();
        long bytes = 0;
        long silentMs = 0;
        boolean spoke = false;
        int seq = 0;
        try {
            while (recording) {
                int count = record.read(buffer, 0, buffer.length);
                if (count <= 0) {
                    Thread.sleep(10);
                    continue;
                }
                bytes += count;
                long ahead = bytes * 1000 / (SAMPLE_RATE * 2) - (System.currentTimeMillis() - started);
                if (ahead > 0) Thread.sleep(ahead);
                int loud = 0;
                int peak = 0;
                for (int i = 0; i + 1 < count; i += 2) {
                    int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                    if (sample > SILENCE) loud++;
                    peak = Math.max(peak, sample);
                }
                synchronized (this) {
                    pcm.write(buffer, 0, count);
                    loudSamples += loud;
                    samples += count / 2;
                }
                if (listener == null) continue;
                listener.onVolumeChanged(peak * 100 / 32768);
                if (recorderParam.fragEnable) {
                    TAIOralEvaluationData data = new TAIOralEvaluationData();
                    data.seqId = ++seq;
                    data.audio = seq == 1 ? concat(wavHeader(Integer.MAX_VALUE - 36), buffer, count) : concat(new byte[0], buffer, count);
                    listener.onEvaluationData(data, null, new TAIError(0, "ok"));
                }
                if (recorderParam.vadEnable) {
                    if (loud > 0) {
                        spoke = true;
                        silentMs = 0;
                    } else if (spoke && (silentMs += count * 1000L / (SAMPLE_RATE * 2)) >= recorderParam.vadInterval) {
                        spoke = false;
                        listener.onEndOfSpeech();
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            record.stop();
            record.release();
        }
    }

    /** Scores the reference text's words by the recording's share of non-silent samples. */
    private synchronized TAIOralEvaluationRet evaluate() {
        // In the SDK, the scoring service scores each word on its own; here every word gets the
        // same score. For example, 4000 of 16000 samples above SILENCE give a share of 0.25, so
        // pronAccuracy, suggestedScore and each word's pronAccuracy are 25, while pronFluency and
        // pronCompletion stay 0.25.
        double share = samples == 0 ? 0 : (double) loudSamples / samples;
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.sessionId = param.sessionId;
        ret.pronAccuracy = share * 100;
        ret.pronFluency = share;
        ret.pronCompletion = share;
        ret.suggestedScore = share * 100;
        String text = param.refText == null ? "" : param.refText.trim();
        for (String word : text.isEmpty() ? new String[0] : text.split("\\s+")) {
            TAIOralEvaluationWord scored = new TAIOralEvaluationWord();
            scored.word = word.replaceAll("^\\p{Punct}+|\\p{Punct}+$", "");
            scored.pronAccuracy = share * 100;
            ret.words.add(scored);
        }
        ret.audioUrl = param.storageMode == 1 ? store() : "";
        return ret;
    }

    /** Keeps the recording (as WAV) in the object store under the param's keys; its address, or "" when that fails. */
    private String store() {
        if (param.context == null) return "";
        byte[] audio = pcm.toByteArray();
        File file = new File(param.context.getCacheDir(), "tai-" + param.sessionId + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(audio.length));
            out.write(audio);
        } catch (IOException e) {
            return "";
        }
        SessionQCloudCredentials credentials = new SessionQCloudCredentials(param.secretId, param.secretKey, param.token,
                param.timestamp, param.timestamp + 3600);
        CosXmlSimpleService service = new CosXmlSimpleService(param.context,
                new CosXmlServiceConfig.Builder().setRegion("ap-guangzhou").isHttps(true).builder(),
                new BasicLifecycleCredentialProvider() {
                    @Override
                    protected QCloudLifecycleCredentials fetchNewCredentials() {
                        return credentials;
                    }
                });
        try {
            return service.putObject(new PutObjectRequest("soe-" + param.appId, "soe/" + param.sessionId + ".wav",
                    file.getPath()), null).accessUrl;
        } catch (Exception e) {
            return "";
        } finally {
            file.delete();
        }
    }

    private static byte[] concat(byte[] head, byte[] buffer, int count) {
        byte[] out = new byte[head.length + count];
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(buffer, 0, out, head.length, count);
        return out;
    }

    private static byte[] wavHeader(int dataBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        little(out, dataBytes + 36, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        little(out, 16, 4);
        little(out, 1, 2);
        little(out, 1, 2);
        little(out, SAMPLE_RATE, 4);
        little(out, SAMPLE_RATE * 2, 4);
        little(out, 2, 2);
        little(out, 16, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        little(out, dataBytes, 4);
        return out.toByteArray();
    }

    private static void little(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xff);
    }
}
