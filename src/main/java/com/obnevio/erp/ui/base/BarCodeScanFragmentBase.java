/*
 * Runs continuous barcode decoding on a subclass-provided CompoundBarcodeView and passes each
 * decoded text to handleCode. After a hit, the view shows the text as its status and pauses. A
 * main-thread handler resumes it 500 ms later, so one code is not reported many times in a row,
 * and a beep plays from a MediaPlayer prepared in onCreate. onPause cancels any pending resume and
 * pauses the view, onResume restarts it, and onDestroy releases the player.
 */
package com.obnevio.erp.ui.base;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

import java.io.IOException;
import java.util.List;

public abstract class BarCodeScanFragmentBase extends SimpleTableFragment {

    private static final long VIBRATE_DURATION = 200L;
    private MediaPlayer mediaPlayer;

    /**
     * Posted after each scan to restart decoding. The same instance is removed again in onPause.
     */
    private final Runnable resumeScanRunnable = new Runnable() {
        @Override
        public void run() {
            getBarCodeView().resume();
        }
    };

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if(result.getText() != null) {
                getBarCodeView().setStatusText(result.getText());
                handleCode(result.getText());
                getBarCodeView().pause();
                // The view stays paused for 500 ms before resumeScanRunnable restarts it. The
                // handler uses the main looper, so the resume runs on the UI thread.
                sHandler.postDelayed(resumeScanRunnable, 500);
                playBeepSoundAndVibrate();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };
    /**
     * Shared by all instances, so removeCallbacks with an instance's own runnable cancels only
     * that instance's pending resume.
     */
    protected static final Handler sHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeepSound();
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has found the table view. In continuous mode the callback is
        // called for each decode until the view is paused.
        getBarCodeView().decodeContinuous(callback);
    };

    @NonNull
    public abstract CompoundBarcodeView getBarCodeView();

    public abstract void handleCode(String code);

    @Override
    public void onResume() {
        super.onResume();
        getBarCodeView().resume();
    }

    @Override
    public void onPause() {
        // Cancelled before pausing; otherwise a resume posted within 500 ms of a scan could
        // restart the camera after the fragment has paused.
        sHandler.removeCallbacks(resumeScanRunnable);
        getBarCodeView().pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void setTorch(boolean isChecked) {
        getBarCodeView().getBarcodeView().setTorch(isChecked);
    }

    private void initBeepSound() {
        if (mediaPlayer == null) {
            // The hardware volume keys then adjust the music stream, which is the stream the beep
            // uses.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds after each play so that the next start begins at the start of the
                    // sound.
                    mediaPlayer.seekTo(0);
                }
            });
            try (AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.qrcode_found)) {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                mediaPlayer.setVolume(0.50f, 0.50f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading the sound fails, the player is released and dropped and later beeps
                // do nothing.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Only plays the prepared beep. If loading failed or onDestroy has run, the player is null and
     * nothing happens.
     */
    public  void playBeepSoundAndVibrate() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
