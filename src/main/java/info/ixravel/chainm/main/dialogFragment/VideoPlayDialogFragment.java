package info.ixravel.chainm.main.dialogFragment;

import android.net.Uri;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

/**
 * 视频播放: plays the link set with setVideoUrl full screen, with the system media controls.
 */
public class VideoPlayDialogFragment extends BaseDialogFragment {

    private String videoUrl;

    public static VideoPlayDialogFragment newInstance() {
        return new VideoPlayDialogFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_video_play;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mWindow != null) {
            mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        VideoView videoView = getView().findViewById(R.id.dialog_video_view);
        videoView.setMediaController(new MediaController(mActivity));
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * Call before show; the link is handed to the player when the view is built.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
