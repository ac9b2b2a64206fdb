/*
 * Plain holder of int view ids: each public static final field is set from the field of the same
 * name in the nested id class, and the class has no methods and no state that changes after its
 * fields are set. Each initializer must name an id that exists, or the class does not compile, so
 * an id renamed in the layouts needs the matching field renamed here and at its readers.
 */
package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the view id ids of {@code com.belrito.R} that the code reads through {@code ContainerIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class ContainerIds {

    /**
     * The fields run in ASCII order of their names, where upper-case letters sort before the
     * underscore and both before lower-case letters (countdownTitleTv comes before countdown_img,
     * play_button before player_layout), so a new id has one place in the list.
     */
    public static final int action_title_tv = R.id.action_title_tv;
    public static final int alpha = R.id.alpha;
    public static final int alphaView = R.id.alphaView;
    public static final int arraw_view = R.id.arraw_view;
    public static final int arrow_space = R.id.arrow_space;
    public static final int barcodeIv = R.id.barcodeIv;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int buttomLy = R.id.buttomLy;
    public static final int cdtimer_layout = R.id.cdtimer_layout;
    /**
     * container and titleTv also appear in base.R.id, which reads the same com.belrito.R.id
     * fields, so both holders give equal values for these two names.
     */
    public static final int container = R.id.container;
    public static final int contentTv = R.id.contentTv;
    public static final int continueBtn = R.id.continueBtn;
    public static final int controller_container = R.id.controller_container;
    public static final int countdownSubtitleTv = R.id.countdownSubtitleTv;
    public static final int countdownTimer = R.id.countdownTimer;
    public static final int countdownTitleTv = R.id.countdownTitleTv;
    public static final int countdown_img = R.id.countdown_img;
    public static final int dialogApplyBtn = R.id.dialogApplyBtn;
    public static final int dialogCancelBtn = R.id.dialogCancelBtn;
    public static final int dialogEt = R.id.dialogEt;
    public static final int dialogIv = R.id.dialogIv;
    public static final int exo_duration = R.id.exo_duration;
    public static final int exo_ffwd = R.id.exo_ffwd;
    public static final int exo_position = R.id.exo_position;
    public static final int exo_restart_btn = R.id.exo_restart_btn;
    public static final int exo_rew = R.id.exo_rew;
    public static final int exo_volume_icon = R.id.exo_volume_icon;
    public static final int giftDialogIv = R.id.giftDialogIv;
    public static final int goToCartBtn = R.id.goToCartBtn;
    public static final int imageLy = R.id.imageLy;
    public static final int imageView = R.id.imageView;
    public static final int indicator = R.id.indicator;
    public static final int itemPriceTv = R.id.itemPriceTv;
    public static final int itemRecycler = R.id.itemRecycler;
    public static final int itemTitleLy = R.id.itemTitleLy;
    public static final int itemTitleTv = R.id.itemTitleTv;
    public static final int item_img = R.id.item_img;
    public static final int item_layout = R.id.item_layout;
    public static final int layout = R.id.layout;
    public static final int play_button = R.id.play_button;
    public static final int player_layout = R.id.player_layout;
    public static final int priceTv = R.id.priceTv;
    public static final int quickAddToCartTv = R.id.quickAddToCartTv;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rootLy = R.id.rootLy;
    public static final int searchView = R.id.searchView;
    public static final int shadowView = R.id.shadowView;
    public static final int showcase_video_player = R.id.showcase_video_player;
    public static final int showcase_video_player_thumbnail = R.id.showcase_video_player_thumbnail;
    public static final int stateTitleTv = R.id.stateTitleTv;
    public static final int stockTv = R.id.stockTv;
    public static final int titleLy = R.id.titleLy;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
    public static final int viewAllLy = R.id.viewAllLy;
    public static final int viewAllTv = R.id.viewAllTv;
    public static final int viewPager = R.id.viewPager;

    /**
     * The only constructor is private, so no instance can be made and the class serves only
     * through its static fields.
     */
    private ContainerIds() {
    }
}
