/*
 * Scans a barcode with the camera and returns the first code it reads. Once the preview surface
 * exists, the camera is opened and streams frames to onPreviewFrame. Each frame goes through
 * decode, and the first code read is sent back by deliver, which ends the screen with RESULT_OK.
 * The finished flag stops frames that are already queued from delivering again. The camera is
 * freed when the screen pauses or the surface goes away. decodeBitmap runs a still picture through
 * the same decode and deliver path.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belrito.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import app.maxicode.MaxiCodeReader;

/**
 * The barcode scanner in portrait: the camera preview, each frame decoded with zxing (and the app's
 * MaxiCode reader) until a code is read; the code goes back as RESULT_OK with the "SCAN_RESULT" and
 * "SCAN_RESULT_FORMAT" extras. Extra "SCAN_ORIENTATION_LOCKED" (default true) keeps it in portrait.
 */
public class CaptureActivityPortrait extends BelritoBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Open only between surfaceCreated and releaseCamera and null otherwise, so releaseCamera can
     * run twice (once on pause, once when the surface is destroyed) without harm.
     */
    public Camera camera;
    /**
     * Set by the first delivered code; from then on, every later frame is ignored, so setResult
     * and finish run once from the preview.
     */
    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the default is true, so the screen is locked to portrait unless the
        // caller passes false.
        if (getIntent().getBooleanExtra("SCAN_ORIENTATION_LOCKED", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_capture_portrait);
        SurfaceView preview = findViewById(R.id.capturePreview);
        preview.getHolder().addCallback(this);
        findViewById(R.id.captureCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; the screen then stays open with no preview.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // A 90 degree turn shows the sensor's landscape picture upright on the portrait
            // screen; only the display turns, and the frame bytes keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // No camera: the screen stays open with its close button.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (finished || data == null) {
            return;
        }
        // The whole frame is decoded: the source spans the full preview size from offset 0,0, and
        // false means it is not mirrored; only the luminance plane at the start of the frame is
        // read.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (result != null) {
            deliver(result);
        }
    }

    /** Decodes a picture (for example a chosen photo); true when a code was read and sent back. */
    public boolean decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, so a 640x480 picture needs 307200 ints, which RGBLuminanceSource
        // turns into grey levels.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result = decode(new RGBLuminanceSource(width, height, pixels));
        if (result != null) {
            deliver(result);
            return true;
        }
        return false;
    }

    /** Any code zxing reads in the picture, else a MaxiCode; null when there is none. */
    public static Result decode(LuminanceSource source) {
        // HybridBinarizer turns the grey levels into black and white for the readers, and
        // TRY_HARDER asks the multi-format reader for a slower, more thorough search.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(bitmap, hints);
        } catch (Exception e) {
            // not a common format
        }
        try {
            // PURE_BARCODE is added only after the first reader has run, because the hints map is
            // shared by both attempts.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            return new MaxiCodeReader().decode(bitmap, hints);
        } catch (Exception e) {
            // Null means no code in this picture; the preview simply keeps sending frames.
            return null;
        }
    }

    public void deliver(Result result) {
        // Set before finish so frames that arrive while the screen is closing return at once.
        finished = true;
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", result.getText());
        // The format is sent by its enum name, for example QR_CODE.
        data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is freed whenever the screen leaves the foreground.
        releaseCamera();
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches onPreviewFrame after the
            // camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
