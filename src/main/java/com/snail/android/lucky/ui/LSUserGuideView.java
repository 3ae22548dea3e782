/*
 * Full-screen overlay that guides the user into a second floor exposed by an IBaseBridge host.
 * addToActivity adds the overlay over the activity content and calls toggleGuide. The first call
 * marks KEY_FARM_WOOL_COLLECT as shown in FatigueHelper, asks the bridge to expand, uses the
 * returned distance as the overlay's top margin and installs a gesture detector. A downward drag
 * hides the overlay and asks the bridge to collapse. The bridge's exit callback calls toggleGuide
 * again, and because the key is now marked, that call removes the view and runs the dismiss
 * callback once.
 */
package com.snail.android.lucky.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.interfaces.IBaseBridge;

public class LSUserGuideView extends AUFrameLayout {

    /**
     * Fatigue key whose shown state decides whether toggleGuide shows or dismisses the guide.
     */
    public static final String KEY_FARM_WOOL_COLLECT = "KEY_FARM_WOOL_COLLECT";

    /**
     * Stays null until the guide is shown; while it is null, dispatchTouchEvent passes every event
     * straight to the normal dispatch.
     */
    private GestureDetector gestureDetector;

    /**
     * Runs at most once on dismissal and is then cleared.
     */
    private Runnable dismissCallback;

    private final String tag = "LSUserGuideView";

    private View farmWrapView;

    public LSUserGuideView( Context context ) {
        super( context );
        init();
    }

    public LSUserGuideView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public LSUserGuideView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init();
    }

    private void init() {
        LayoutInflater.from( getContext() ).inflate( R.layout.user_guide_mask, this, true );

        farmWrapView = findViewById( R.id.ugm_farm_wrap );

        setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // consume clicks so they don't reach the views below
            }
        } );

        Context context = getContext();
        if ( context instanceof IBaseBridge ) {
            IBaseBridge bridge = (IBaseBridge)context;
            applyWindowInsets( bridge.getWindowInsets() );
        }
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        // The detector sees each event first; when it consumes one, which only happens for a
        // downward scroll, the event never reaches children or the click listener.
        return ( null != gestureDetector && gestureDetector.onTouchEvent( ev ) ) || super.dispatchTouchEvent( ev );
    }

    private boolean toggleGuide() {
        // The fatigue state acts as the toggle: a call with the key already marked dismisses. If
        // the key was marked before addToActivity, the overlay is removed at once and the callback
        // runs without the guide ever being shown.
        if ( FatigueHelper.get().isShown( KEY_FARM_WOOL_COLLECT ) ) {
            // dismiss

            ViewParent parent = getParent();
            if ( parent != null ) {
                ViewGroup viewGroup = (ViewGroup)parent;
                viewGroup.removeView( this );
            }

            if ( dismissCallback != null ) {
                dismissCallback.run();
                dismissCallback = null;
            }

            return false;
        }

        FatigueHelper.get().markShown( KEY_FARM_WOOL_COLLECT );

        // Stays -1 when the context is not an IBaseBridge, which leads to the else branch below.
        int distance = -1;

        Context context = getContext();
        setVisibility( View.VISIBLE );
        if ( context instanceof IBaseBridge ) {
            IBaseBridge bridge = (IBaseBridge)context;
            distance = bridge.showSecondFloorGuide();
        }

        // Example: a returned distance of 300 becomes a 300px top margin and the farm view is
        // shown; 0 or -1 hides the farm view, and the nested toggleGuide call dismisses at once
        // because the key was just marked.
        if ( distance > 0 ) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
            if ( params != null ) {
                params.topMargin = distance;
            }

            farmWrapView.setVisibility( View.VISIBLE );
        } else {
            farmWrapView.setVisibility( View.INVISIBLE );
            toggleGuide();
        }

        gestureDetector = new GestureDetector( getContext(), new GestureDetector.OnGestureListener() {

            // Makes hideSecondFloorGuide be requested only once for this detector, although
            // onScroll fires many times during one drag.
            boolean enterSecondFloorGuide = false;

            @Override
            public boolean onDown( MotionEvent e ) {
                return false;
            }

            @Override
            public void onShowPress( MotionEvent e ) {

            }

            @Override
            public boolean onSingleTapUp( MotionEvent e ) {
                return false;
            }

            @Override
            public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
                // GestureDetector reports distanceY as the previous minus the current position, so
                // a negative value means the finger moved down.
                if ( distanceY < 0 ) {
                    // The overlay hides right away, but it is removed only when the bridge runs
                    // the exit callback.
                    setVisibility( View.GONE );
                    Context context = getContext();
                    if ( !enterSecondFloorGuide && context instanceof IBaseBridge ) {
                        enterSecondFloorGuide = true;
                        IBaseBridge bridge = (IBaseBridge)context;
                        bridge.hideSecondFloorGuide( new Runnable() {
                            @Override
                            public void run() {
                                toggleGuide();
                            }
                        } );
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress( MotionEvent e ) {

            }

            @Override
            public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
                return false;
            }
        } );
        return true;
    }

    /**
     * The callback is set before toggleGuide, so it still runs when the first toggle dismisses
     * immediately.
     */
    public static void addToActivity( Activity activity, Runnable callback ) {
        LSUserGuideView self = new LSUserGuideView( activity );
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        activity.addContentView( self, params );
        self.dismissCallback = callback;
        self.toggleGuide();
    }

    public void applyWindowInsets( WindowInsets insets ) {
        // do not apply value here
    }
}
