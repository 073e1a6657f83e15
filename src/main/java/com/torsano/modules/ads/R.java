package com.torsano.modules.ads;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int rounded_button = 2131231936;

        private drawable() {}
    }

    public static final class dimen {
        public static final int storyteller_ads_cardView_cornerRadius = 2131166650;
        public static final int storyteller_ads_native_ad_stories_top_margin = 2131166651;

        private dimen() {}
    }

    public static final class layout {
        public static final int clip_native_ad = 2131623999;
        public static final int story_native_ad = 2131624460;

        private layout() {}
    }

    public static final class id {
        public static final int ad_view = 2131427469;

        public static final int header_overlay = 2131428198;
        public static final int media_view = 2131428481;

        public static final int overlay = 2131428774;

        public static final int storyteller_adFragment_header_image = 2131429183;

        public static final int storyteller_adFragment_action_button = 2131429175;
        public static final int storyteller_adFragment_action_button_placeholder = 2131429176;
        public static final int storyteller_adFragment_action_container = 2131429177;
        public static final int storyteller_adFragment_adChoicesContainer = 2131429178;
        public static final int storyteller_adFragment_clickable_area = 2131429179;
        public static final int storyteller_adFragment_guideLine_cardBottom = 2131429180;
        public static final int storyteller_adFragment_header_adBadge = 2131429181;
        public static final int storyteller_adFragment_header_close_placeholder = 2131429182;
        public static final int storyteller_adFragment_header_image_container = 2131429184;
        public static final int storyteller_adFragment_header_image_endPadding = 2131429185;
        public static final int storyteller_adFragment_header_left_edge = 2131429186;
        public static final int storyteller_adFragment_header_startPadding = 2131429187;
        public static final int storyteller_adFragment_header_subtitle = 2131429188;
        public static final int storyteller_adFragment_header_title = 2131429189;
        public static final int storyteller_adFragment_left_edge = 2131429190;
        public static final int storyteller_adFragment_media_container = 2131429191;
        public static final int storyteller_bottom_gradient_guideline = 2131429194;
        public static final int storyteller_bottom_inset = 2131429195;
        public static final int storyteller_clipFragment_gradient = 2131429217;
        public static final int storyteller_clipFragment_playBtn = 2131429224;
        public static final int storyteller_storyFragment_guideLine_cardBottom = 2131429385;
        public static final int storyteller_storyFragment_hintGradient_top = 2131429393;
        public static final int storyteller_top_gradient_guideline = 2131429416;
        public static final int storyteller_videoContent = 2131429417;
        public static final int view = 2131430325;

        private id() {}
    }
}
