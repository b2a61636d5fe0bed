/*
 * A card of user, gift and count views. Once its enter set runs, the card slides in from the right
 * while fading in, rests for 10 seconds, then slides out to the left while fading out. The enter
 * set starts the exit set when it ends. The end of the exit fade hides the view and notifies the
 * listener, and tapping the card passes pendingUserId to the listener.
 */
package com.dorbelia.gege.room.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.gege.R;

public class RoomStreamerEffectAnimationView extends LinearLayout{

    private ImageView avatarView;

    private TextView sendUserText;

    private TextView targetUserText;

    private ImageView giftView;

    private RewardCountView countView;

    private View countLayout;

    private AnimatorSet enterAnimator, exitAnimator;

    private RoomEffectListener listener;

    private boolean busy = false;

    private TextView groupText;

    private View groupCountLayout;

    private TextView roomNameText;

    private Context context;

    private String pendingUserId;

    public RoomStreamerEffectAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomStreamerEffectAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
        // Starts hidden; the exit fade sets it back to INVISIBLE at the end of each showing.
        setVisibility(View.INVISIBLE);
    }

    private void initViews(Context context) {
        // Inflated without a parent, so the layout root's own size attributes are dropped and the
        // MATCH_PARENT by WRAP_CONTENT params below apply instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_streamer_special_effect, null);
        avatarView = view.findViewById(R.id.fullUserAvatar);
        sendUserText = view.findViewById(R.id.tvSendUser);
        targetUserText = view.findViewById(R.id.tvWasSendUser);
        giftView = view.findViewById(R.id.ivFullGift);
        countView = view.findViewById(R.id.fullViewDashangCount);
        countLayout = view.findViewById(R.id.llCount);
        groupText = view.findViewById(R.id.tvGiftGroupText);
        groupCountLayout = view.findViewById(R.id.llGroupCount);
        roomNameText = view.findViewById(R.id.tvChatroom_name);
        groupCountLayout.setVisibility(GONE);
        groupText.setVisibility(GONE);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(view, layoutParams);

        ObjectAnimator alphaEnter = ObjectAnimator.ofFloat(this,"alpha",0,1);
        alphaEnter.setDuration(1000);

        // Starts 800 px right of the resting position and decelerates into place over the same
        // 1000 ms as the fade-in.
        ObjectAnimator translateLeft = ObjectAnimator.ofFloat(this,"translationX",800f,0f);
        translateLeft.setInterpolator(new DecelerateInterpolator());
        translateLeft.setDuration(1000);

        enterAnimator = new AnimatorSet();
        enterAnimator.play(translateLeft).with(alphaEnter);

        ObjectAnimator exitL = ObjectAnimator.ofFloat(this,"translationX",0,-800f);
        exitL.setInterpolator(new DecelerateInterpolator());
        exitL.setDuration(1000);

        // The fade lasts 750 ms against 1000 ms for the slide, so the card is already transparent,
        // then hidden, for the last quarter of the slide.
        ObjectAnimator exitAlpha = ObjectAnimator.ofFloat(this,"alpha",1,0).setDuration(750);
        exitAnimator = new AnimatorSet();
        exitAnimator.play(exitL).with(exitAlpha);
        // Because the enter set starts the exit set as soon as it ends, this delay is how long the
        // card rests fully shown.
        exitAnimator.setStartDelay(10000);

        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitAnimator.start();
            }
        });
        // Listens on the fade rather than the whole exit set, so finishing is reported 750 ms into
        // the exit, before the slide ends.
        exitAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(INVISIBLE);
                // busy is reset only when a listener is set.
                if(listener != null) {
                    busy = false;
                    listener.onEffectFinished();
                }
            }
        });
        this.setOnClickListener(v-> onViewClicked(v));
    }

    private void onViewClicked(View view) {
        listener.onEffectClicked(pendingUserId);
    }


    public void setListener(RoomEffectListener listener) {
        this.listener = listener;
    }

    public interface RoomEffectListener {
        void onEffectFinished();

        void onEffectClicked(String userId);
    }
}
