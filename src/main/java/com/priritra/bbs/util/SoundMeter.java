/*
 * Records the microphone as AMR narrow-band in a 3GPP file named under the external storage root,
 * and reports a scaled peak amplitude. Only one recorder runs at a time: start does nothing while
 * one exists, and a failed setup releases it and clears the field so getAmplitude returns 0.
 */
package com.priritra.bbs.util;

import android.media.MediaRecorder;
import android.os.Environment;

public class SoundMeter {
    private MediaRecorder mRecorder;

    public void start(String name) {
        if (mRecorder != null) return;
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + name);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stop() {
        if (mRecorder == null) return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A failed stop is only printed; release and clearing still happen, so start can run
        // again.
        mRecorder.release();
        mRecorder = null;
    }

    public double getAmplitude() {
        // MediaRecorder reports the peak since its previous call; dividing by 2700 maps a peak of
        // 27000 to 10.0.
        return mRecorder != null ? mRecorder.getMaxAmplitude() / 2700.0 : 0;
    }
}
