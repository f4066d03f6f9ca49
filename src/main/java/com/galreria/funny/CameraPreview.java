/*
 * Drives a legacy android.hardware.Camera preview on a SurfaceHolder and reports its life cycle to
 * a CameraListener. Preview starts only when three conditions hold: a holder is known from
 * surfaceCreated or surfaceChanged, resume has set visible, and no preview is running.
 * startPreview opens the camera, sorts the supported preview sizes, fills parameters with chosen
 * sizes, focus, white balance and exposure, then starts the preview; stopPreview and release undo
 * this, and surfaceDestroyed calls release. Failures go through reportError, which releases the
 * camera and clears previewing so a later start can try again.
 */
package com.galreria.funny;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;

import com.galreria.utils.DeviceUtils;
import com.galreria.utils.StringUtils;
import com.galreria.utils.VersionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraPreview implements SurfaceHolder.Callback {
    public interface CameraListener {
        public void onPreviewStarted();

        public void onPreviewStopped();

        public void onResume();

        public void onError(int errorCode);

        public void onReleased();
    }

    protected boolean previewing;
    protected CameraListener listener;
    protected SurfaceHolder surfaceHolder;
    protected Camera camera;
    protected Parameters parameters = null;
    protected List<Size> previewSizes;
    /**
     * 0 opens the default camera through Camera.open(); any other value is passed to
     * Camera.open(int).
     */
    protected int cameraId = 0;
    protected boolean visible;
    protected boolean surfaceReady;
    /**
     * Starting target size until surfaceChanged reports the real surface; 0 in either field makes
     * the size choosers use the screen dimension.
     */
    protected int previewWidth = 640;
    protected int previewHeight = 480;
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    protected String savedFocusMode;

    /**
     * The holder is not stored here; it becomes surfaceHolder only when the surfaceCreated or
     * surfaceChanged callback registered below arrives.
     */
    public void setHolder(SurfaceHolder holder) {
        if (holder != null) {
            holder.setKeepScreenOn(true);
            holder.addCallback(this);

            // Before Honeycomb a holder used for camera preview must be set to push buffers; later
            // versions set the type themselves.
            if (!VersionUtils.isHoneycombOrLater()) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    private String chooseFocusMode() {
        String mode = null;
        if (parameters != null) {
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is chosen only on the listed models; other devices prefer
            // continuous video, then auto, and get null, leaving focus unchanged, when neither is
            // supported.
            if (DeviceUtils.isModelIn("GT-I950", "SCH-I959", "MEIZU MX3")
                    && supportsMode(supportedFocusModes, Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            }
            else if (supportsMode(supportedFocusModes, Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mode = Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            }
            else if (supportsMode(supportedFocusModes, Parameters.FOCUS_MODE_AUTO)) {
                mode = Parameters.FOCUS_MODE_AUTO;
            }
        }

        return mode;
    }

    private boolean supportsMode(List<String> supportedModes, String mode) {
        return null != supportedModes && supportedModes.contains(mode);
    }

    // choose the same ratio and larger preview size if possible
    private Camera.Size chooseBestPreviewSize() {
        Size result = null;
        if (parameters != null) {
            result = parameters.getPreviewSize();
            if (previewSizes != null) {
                int appWidth = previewWidth == 0 ? DeviceUtils.screenWidth : previewWidth;
                int appHeight = previewHeight == 0 ? DeviceUtils.screenHeight : previewHeight;
                // Camera sizes are turned to portrait form (short side as width) before comparing,
                // so this ratio fits a portrait surface; a 1080x1920 surface gives 0.5625.
                float appAspectRatio = (1.0f * appWidth) / appHeight;

                // sizes are sorted by area, so the first remaining one is the largest
                List<Camera.Size> clone = new ArrayList<Size>(previewSizes);
                Iterator<Size> iterator = clone.iterator();
                while (iterator.hasNext()) {
                    Camera.Size size = iterator.next();
                    // skip sizes that are too small
                    if (size.width * size.height < 153600) {
                        // Sizes under 153600 pixels are dropped: 320x240 (76800) is removed,
                        // 640x480 (307200) stays.
                        iterator.remove();
                        continue;
                    }

                    boolean landscape = size.width > size.height;
                    int sizeWidth = landscape ? size.height : size.width;
                    int sizeHeight = landscape ? size.width : size.height;
                    float sizeAspectRatio = (1.0f * sizeWidth) / sizeHeight;

                    // with a big ratio difference, remove
                    if (Math.abs(sizeAspectRatio - appAspectRatio) > 0.15) {
                        // With a ratio of 0.5625, 1920x1080 becomes 1080x1920 at 0.5625 and is
                        // kept, while 640x480 becomes 480x640 at 0.75, a gap of 0.1875, and is
                        // removed.
                        iterator.remove();
                        continue;
                    }

                    // same ratio and size, return immediately
                    if (sizeWidth == appWidth && sizeHeight == appHeight) {
                        // The match is checked in portrait form, but the camera's own Size is
                        // returned, so 1920x1080 matches a 1080x1920 surface.
                        return size;
                    }
                }

                // This relies on sortPreviewSizes having ordered previewSizes largest first; if
                // every size was filtered out, the camera's current preview size is kept.
                if (!clone.isEmpty()) {
                    result = clone.get(0);
                }
            }
        }

        return result;
    }

    private Camera.Size chooseBestPictureSize() {
        Size result = null;
        if (parameters != null) {
            result = parameters.getPictureSize();

            List<Size> supportedSizes = parameters.getSupportedPictureSizes();
            // A copy is sorted, largest area first, so the list from the parameters keeps its
            // order.
            List<Size> clone = new ArrayList<Size>(supportedSizes);

            Collections.sort(clone, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    int lArea = lhs.height * lhs.width;
                    int rArea = rhs.height * rhs.width;
                    return rArea < lArea ? -1 : (rArea > lArea) ? 1 : 0;
                }
            });

            // choose the same ratio and larger picture size if possible
            int appWidth = previewWidth == 0 ? DeviceUtils.screenWidth : previewWidth;
            int appHeight = previewHeight == 0 ? DeviceUtils.screenHeight : previewHeight;
            float appAspectRatio = (1.0f * appWidth) / appHeight;

            Iterator<Size> iterator = clone.iterator();
            while (iterator.hasNext()) {
                Size size = iterator.next();

                boolean landscape = size.width > size.height;
                int sizeWidth = landscape ? size.height : size.width;
                int sizeHeight = landscape ? size.width : size.height;
                float sizeAspectRatio = (1.0f * sizeWidth) / sizeHeight;

                // Unlike preview sizes there is no minimum area and no exact-match shortcut: the
                // largest picture with a close ratio wins, else the current picture size stays.
                if (Math.abs(sizeAspectRatio - appAspectRatio) > 0.15) {
                    iterator.remove();
                }
            }

            if (!clone.isEmpty()) {
                result = clone.get(0);
            }
        }

        return result;
    }

    protected void applyParameters() {
        if (parameters != null) {
            // set parameters
            Size size = chooseBestPreviewSize();
            parameters.setPreviewSize(size.width, size.height);

            size = chooseBestPictureSize();
            parameters.setPictureSize(size.width, size.height);
            parameters.setPictureFormat(ImageFormat.JPEG);

            String focusMode = chooseFocusMode();
            if (StringUtils.isNotEmpty(focusMode)) {
                parameters.setFocusMode(focusMode);
            }

            if (supportsMode(parameters.getSupportedWhiteBalance(),
                    Parameters.WHITE_BALANCE_AUTO)) {
                parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
            }

            // video stabilization
            String supported = parameters.get("video-stabilization-supported");
            // Raw driver keys: stabilization is enabled only when the driver reports the supported
            // key as true.
            if (StringUtils.isTrue(supported)) {
                parameters.set("video-stabilization", "true");
            }

            // camera mode, except on these models
            if (!DeviceUtils.isModelIn("GT-N7100", "GT-I9308", "GT-I9300")) {
                parameters.set("cam_mode", 1);
                parameters.set("cam-mode", 1);
            }

            // raise exposure a bit
            int offset = parameters.getMaxExposureCompensation() / 2;
            // Compensation becomes a quarter of the maximum, rounded down twice: a maximum of 12
            // gives offset 6 and compensation 3; a maximum of 1 gives offset 0 and exposure is
            // left alone.
            if (offset > 0) {
                parameters.setExposureCompensation(offset / 2);
                if (parameters.isAutoExposureLockSupported()) {
                    parameters.setAutoExposureLock(false);
                }
            }
        }
    }

    public void startPreview() {
        if (!previewing && surfaceHolder != null && visible) {
            // previewing is set before the camera opens, so another call during start stops at the
            // guard; reportError clears it on failure.
            previewing = true;
            surfaceHolder.setKeepScreenOn(true);

            try {
                if (cameraId == 0) {
                    camera = Camera.open();
                }
                else {
                    camera = Camera.open(cameraId);
                }

                // correct camera view in portrait
                camera.setDisplayOrientation(90);

                try {
                    camera.setPreviewDisplay(surfaceHolder);
                }
                catch (Exception e) {
                    reportError(ERR_START_PREVIEW_FAIL);
                    e.printStackTrace();
                    // reportError has already released the camera, so returning here leaves none
                    // open.
                    return;
                }

                // get parameters from the camera
                parameters = camera.getParameters();

                // Parameters are read after opening, sorted and filled in here, and reach the
                // camera only with setParameters, which must come before startPreview.
                sortPreviewSizes();

                applyParameters();

                // apply the parameters to the camera
                camera.setParameters(parameters);

                camera.startPreview();
                if (listener != null) {
                    listener.onPreviewStarted();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                reportError(ERR_START_PREVIEW_FAIL2);
            }
        }
    }

    private void sortPreviewSizes() {
        // The list from the parameters is sorted in place, largest area first, for
        // chooseBestPreviewSize.
        previewSizes = parameters.getSupportedPreviewSizes();

        // sort preview sizes by pixel count
        Collections.sort(previewSizes, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                int lArea = lhs.height * lhs.width;
                int rArea = rhs.height * rhs.width;
                return rArea < lArea ? -1 : (rArea > lArea) ? 1 : 0;
            }
        });
    }

    public void stopPreview() {
        // allow the screen turn off
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(false);
        }

        if (null != camera) {
            try {
                camera.stopPreview();
                // The preview callback is cleared before release; camera is nulled even if these
                // calls throw, so a later startPreview opens a fresh one.
                camera.setPreviewCallback(null);
                camera.release();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }

        // previewing and onPreviewStopped are updated even when no camera was open.
        previewing = false;
        if (listener != null) {
            listener.onPreviewStopped();
        }
    }

    public void release() {
        stopPreview();
        surfaceHolder = null;
        // Clearing visible keeps a later surfaceChanged from restarting preview until resume is
        // called again.
        visible = false;
        surfaceReady = false;
        savedFocusMode = null;

        if (listener != null) {
            listener.onReleased();
        }
    }

    public void resume() {
        visible = true;

        if (listener != null) {
            listener.onResume();
        }

        // If the surface is not ready yet, surfaceChanged starts preview when it arrives, since
        // visible is now true.
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Preview is not started here; surfaceChanged, which the platform calls after creation,
        // starts it with the size.
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // keep a reference to the SurfaceHolder
        surfaceHolder = holder;
        // The new size is the target for the next start; a running preview is not restarted to use
        // it.
        previewWidth = w;
        previewHeight = h;
        if (visible && !previewing) {
            // restart preview
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        surfaceReady = false;
        // release also stops the camera and clears visible, so once the surface returns the owner
        // must call resume.
        release();
    }

    // error codes reported to the listener
    static final int ERR_START_PREVIEW_FAIL = 101;
    /**
     * 101 is reported when setPreviewDisplay fails, 102 for any other exception in startPreview.
     */
    static final int ERR_START_PREVIEW_FAIL2 = 102;

    protected void reportError(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }

        // A camera opened before the failure is released, and previewing cleared, so a later
        // startPreview can try again.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        previewing = false;
    }

}
