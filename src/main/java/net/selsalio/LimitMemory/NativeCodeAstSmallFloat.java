/*
 * Shows a floating strip of ad spots from the jp.maru.mrd library at the bottom of the current
 * activity's content view. initAst must run first: it creates the SpotLoader once and derives
 * sizes from the display metrics. showAst starts loading and builds and attaches the view tree
 * only when none exists. hideAst stops loading, detaches each Spot from the loader, removes the
 * strip and clears the view references, so the next showAst rebuilds it. All state is held in
 * static fields shared by the three public calls.
 */
package net.selsalio.LimitMemory;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.maru.mrd.Spot;
import jp.maru.mrd.SpotLoader;

public class NativeCodeAstSmallFloat {

    private static final String _MEDIA_CODE = "YOUR_MEDIA_CODE";

    // number of spots to show
    //  width of each spot view
    private static final int AST_SPOT_COUNT = 1;
    private static final int AST_SPOT_WIDTH = 72;

    /**
     * Non-null only after initAst, and never reset, so showAst and hideAst treat it as the
     * initialized flag and initAst sets up only once.
     */
    private static SpotLoader _spotLoader;

    private static float _density;
    //  margin between spots should be same size
    private static int _spotMargin;
    /**
     * Null whenever the strip is not attached; showAst builds the views only while it is null, so
     * repeated calls add no duplicate strip.
     */
    private static RelativeLayout _adMain;
    private static LinearLayout _spotAdView;
    private static RelativeLayout.LayoutParams _layoutParamsForSpotAdView;

    private NativeCodeAstSmallFloat(){}

    public static void initAst() {
        moment2 activity = moment2.getActivity();

        if (_spotLoader == null) {
            initAst_main(activity);
        }
    }

    public static void showAst() {
        moment2 activity = moment2.getActivity();

        if (_spotLoader == null) {
            Log.d("AST_DEBUG", "*** NativeCodeAstSmallFloat is not initialized!");
        } else {
            showAst_main(activity);
        }
    }

    public static void hideAst() {
        moment2 activity = moment2.getActivity();

        if (_spotLoader == null) {
            Log.d("AST_DEBUG", "*** NativeCodeAstSmallFloat is not initialized!");

        } else if (_adMain != null) {
            _spotLoader.stopLoading();

            // Each child is a sub-layout whose first child is the inflated view, and only Spot
            // instances were added to the loader.
            for (int i = 0; i < _spotAdView.getChildCount(); i++) {
                View spotAdSubView = _spotAdView.getChildAt(i);
                View spot = ((ViewGroup)spotAdSubView).getChildAt(0);
                if (spot instanceof Spot) {
                    ((Spot) spot).removeFromLoader();
                }
            }
            // The strip was added to the first child of android.R.id.content in showAst_main, so
            // it is removed from that same parent.
            View contentView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) contentView).removeView(_adMain);
            _adMain = null;
            _spotAdView = null;
        }
    }

    private static void initAst_main(moment2 activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        _density = metrics.density;

        // Full-width strip one spot high, pinned to the parent's bottom; here the height is
        // truncated rather than rounded.
        _layoutParamsForSpotAdView =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                (int) (AST_SPOT_WIDTH * metrics.density));
        _layoutParamsForSpotAdView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        SpotLoader spotLoader = new SpotLoader(_MEDIA_CODE, activity);

        spotLoader.setRefreshInterval(15);

        int dispWidth = metrics.widthPixels;
        // Adding 0.5f rounds to the nearest pixel: with a 1080 px width and density 3.0,
        // spotViewWidth is 216 and _spotMargin is (1080 - 216) / 1 = 864.
        int spotViewWidth = (int)(AST_SPOT_WIDTH * metrics.density + 0.5f);
        _spotMargin = (dispWidth - spotViewWidth) / AST_SPOT_COUNT;

        _spotLoader = spotLoader;
    }

    private static void showAst_main(moment2 activity) {
        // Called on every showAst, even when the strip is already attached.
        _spotLoader.startLoading();

        if (_adMain == null) {
            _adMain = new RelativeLayout(activity);
            _spotAdView = new LinearLayout(activity);
            _spotAdView.setGravity(Gravity.CENTER_HORIZONTAL);
            _spotAdView.setLayoutParams(_layoutParamsForSpotAdView);

            for (int i = 0; i < AST_SPOT_COUNT; i++) {
                LinearLayout spotAdSubView = new LinearLayout(activity);
                // A width of 1 with weight 1.0 lets the LinearLayout hand out its leftover width
                // to the sub-views by weight.
                LinearLayout.LayoutParams layoutSubParams = new LinearLayout.LayoutParams(1, (int) (AST_SPOT_WIDTH * _density), 1.0f);
                if (i == 1) {
                    layoutSubParams.setMargins(0, 0, _spotMargin, 0);
                } else {
                    layoutSubParams.setMargins(_spotMargin, 0, 0, 0);
                }
                spotAdSubView.setLayoutParams(layoutSubParams);

                // Inflated with no parent; a result that is not a Spot is skipped, which leaves
                // that sub-layout empty.
                View view = activity.getLayoutInflater().inflate(R.layout.spot, null);
                if (view instanceof Spot) {
                    ((Spot) view).addToLoader(_spotLoader);
                    spotAdSubView.addView(view);
                }
                _spotAdView.addView(spotAdSubView);
            }
            _adMain.addView(_spotAdView);

            View contentView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup)contentView).addView(_adMain);
        }
    }

}
