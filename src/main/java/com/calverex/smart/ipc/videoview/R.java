package com.calverex.smart.ipc.videoview;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int camera_close = 2131231314;

    public static final int camera_p_video_player_progress_thumb = 2131231596;

    public static final int camera_p_video_player_progressbar = 2131231597;

    public static final int camera_p_video_screen_btn = 2131231598;

    public static final int camera_p_video_screen_expand = 2131231599;

    public static final int camera_p_video_screen_shrink = 2131231600;

    public static final int camera_video_pause = 2131231863;

    public static final int camera_video_play = 2131231864;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_close = 2131362684;

    public static final int camera_media_controller_progress = 2131362826;

    public static final int camera_video_play = 2131362877;

    public static final int camera_video_screen_iv = 2131362879;

    public static final int camera_video_time = 2131362880;

    public static final int fl_camera_video = 2131363676;

    public static final int iv_pic = 2131364513;

    public static final int mg_video_controller = 2131366186;

    public static final int mg_video_view = 2131366189;

    public static final int play_btn = 2131366865;

    public static final int video_progress_bar = 2131369791;

    private id() {}
  }

  public static final class layout {
    public static final int camera_activity_local_video = 2131558867;

    public static final int video_media_controller = 2131561001;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131952225;

    private string() {}
  }
}
