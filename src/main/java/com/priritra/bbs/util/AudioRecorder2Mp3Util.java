/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a raw file on a background thread, then
 * turns that file into an MP3 with the pure-Java LAME encoder. startRecording opens the
 * AudioRecord and starts a thread that copies each read to rawPath while the volatile recording
 * flag is true. stopRecordingAndConvertFile clears the flag, joins the thread, releases the
 * recorder and runs encode. close releases the recorder without encoding.
 */
package com.priritra.bbs.util;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioRecorder2Mp3Util {
    /**
     * Bit flags for cleanFile; RAW | MP3 (3) deletes both files.
     */
    public static final int RAW = 1;
    public static final int MP3 = 2;
    private static final int RATE = 16000;

    private final String rawPath;
    private final String mp3Path;
    private AudioRecord record;
    private Thread thread;
    private volatile boolean recording;

    public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    public boolean startRecording() {
        if (recording) return false;
        // getMinBufferSize returns a negative error code for an unsupported format, so the
        // 4096-byte floor also keeps the size positive.
        final int size = Math.max(4096, AudioRecord.getMinBufferSize(RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (Exception e) {
            // Releases a recorder that was built but failed to start, so a later call can try
            // again.
            close();
            return false;
        }
        recording = true;
        // The thread keeps its own reference, so close() nulling the field does not change what it
        // reads.
        final AudioRecord r = record;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[size];
                long begin = System.currentTimeMillis(), total = 0;
                try (OutputStream out = new FileOutputStream(rawPath)) {
                    while (recording) {
                        int n = r.read(buf, 0, buf.length);
                        if (n > 0) out.write(buf, 0, n);
                        // Negative error codes from read are not counted. The pacing below works
                        // from audio written: 4096 bytes at 32000 bytes a second is 128 ms, so a
                        // read that returned after 5 ms sleeps 123 ms.
                        total += Math.max(n, 0);
                        // keep to real time where read() does not block (emulated devices)
                        long ahead = total * 1000 / (RATE * 2) - (System.currentTimeMillis() - begin);
                        if (ahead > 0) Thread.sleep(ahead);
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        return true;
    }

    public boolean stopRecordingAndConvertFile() {
        if (!recording) return false;
        // Clearing the flag ends the read loop, and the join waits until the thread has closed the
        // raw file, so encode sees every byte and the recorder is no longer being read when it is
        // stopped.
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        record.stop();
        close();
        try {
            encode();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 16-bit little-endian mono PCM -> MP3 with the pure-Java LAME (jump3r's mp3 package; its LameEncoder needs javax.sound)
    private void encode() throws IOException {
        byte[] raw;
        try (InputStream in = new FileInputStream(rawPath)) {
            // The whole raw file is read into memory; the loop also stops early at end of stream,
            // and an odd trailing byte is later dropped.
            raw = new byte[(int) new File(rawPath).length()];
            int off = 0, n;
            while (off < raw.length && (n = in.read(raw, off, raw.length - off)) > 0) off += n;
        }
        int samples = raw.length / 2;
        int[] pcm = new int[samples];
        // Builds a signed 16-bit value from each little-endian pair, the high byte keeping its
        // sign, then moves it into the top half of the int: bytes 0x34, 0x12 give 0x1234 and then
        // 0x12340000; 0xFF, 0xFF give -1 and then -65536.
        for (int i = 0; i < samples; i++) pcm[i] = ((raw[2 * i + 1] << 8) | (raw[2 * i] & 0xff)) << 16;

        Lame lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        // The encoder parts hold references to each other and are linked by hand before any lame_
        // call; qupvt takes lame.enc.psy, so the Lame instance must exist first.
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        LameGlobalFlags gf = lame.lame_init();
        gf.num_channels = 1;
        gf.in_samplerate = RATE;
        gf.mode = MPEGMode.MONO;
        gf.write_id3tag_automatic = false;
        if (lame.lame_init_params(gf) < 0) throw new IOException("lame_init_params");

        // Room for 1.25 bytes per sample plus 14400: one second (16000 samples) gets 20000 + 14400
        // = 34400 bytes.
        byte[] mp3 = new byte[samples * 5 / 4 + 14400];
        // The whole clip goes through in one call, with the same array passed as both channel
        // buffers.
        int len = lame.lame_encode_buffer_int(gf, pcm, pcm, samples, mp3, 0, mp3.length);
        if (len < 0) throw new IOException("lame_encode " + len);
        // The flush appends the final buffered frames after the bytes already produced, into the
        // space left.
        len += lame.lame_encode_flush(gf, mp3, len, mp3.length - len);
        lame.lame_close(gf);
        try (OutputStream out = new FileOutputStream(mp3Path)) {
            out.write(mp3, 0, len);
        }
    }

    public void cleanFile(int flags) {
        if ((flags & RAW) != 0) new File(rawPath).delete();
        if ((flags & MP3) != 0) new File(mp3Path).delete();
    }

    public void close() {
        recording = false;
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
