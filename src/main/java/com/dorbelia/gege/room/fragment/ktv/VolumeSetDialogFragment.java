/*
 * Bottom sheet dialog for adjusting a voice volume, a music volume, ear monitoring and one of five
 * reverb presets, sending each change to the AgoraManager singleton. initData restores the
 * controls from SpUtils preferences, then attaches seek bar listeners that update the number
 * labels on every move and send the volume only when the finger lifts. Click handlers for the
 * switch, the five reverb buttons and the reset button update the reverbMode and earEnabled
 * fields. The highlight helpers read reverbMode, so the old highlight must be cleared before the
 * field changes and the new one applied after.
 */
package com.dorbelia.gege.room.fragment.ktv;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.prefs.SpUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.audio.AgoraManager;

public class VolumeSetDialogFragment extends BaseDialogFragment {


    @BindView(R.id.ivEarSwitch)
    SwitchCompat ivEarSwitch;
    @BindView(R.id.sbEar)
    SeekBar sbEar;
    @BindView(R.id.sbMusic)
    SeekBar sbMusic;

    @BindView(R.id.tvEarVolumeSize)
    TextView tvEarVolumeSize;
    @BindView(R.id.tvMusicVolumeSize)
    TextView tvMusicVolumeSize;


    @BindView(R.id.stvReverbOriginal)
    SuperTextView stvReverbOriginal;
    @BindView(R.id.stvReverbKTV)
    SuperTextView stvReverbKTV;
    @BindView(R.id.stvReverbPopular)
    SuperTextView stvReverbPopular;
    @BindView(R.id.stvReverbRecordStudio)
    SuperTextView stvReverbRecordStudio;
    @BindView(R.id.stvConcert)
    SuperTextView stvConcert;
    /**
     * Current reverb preset code; only 0, 6, 1, 7 and 5 map to a button, and any other value
     * leaves every button unhighlighted.
     */
    private int reverbMode;
    /**
     * Mirrors the ear monitor state; it changes only when AgoraManager accepts the toggle.
     */
    private boolean earEnabled;


    public static VolumeSetDialogFragment newInstance() {
        VolumeSetDialogFragment dialog = new VolumeSetDialogFragment();
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected boolean isWrapHeight() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_volume_set;
    }

    @Override
    protected void initData() {
        earEnabled = SpUtils.getBoolean("key_agora_ear_enable", false);
        int volume = SpUtils.getInt("key_agora_user_volume", 300);
        // The stored voice volume is shown scaled by 100/400 with integer division, so the default
        // 300 shows as 75 and a stored 150 as 37.
        sbEar.setProgress((volume * 100) / 400);
        tvEarVolumeSize.setText(String.valueOf((volume * 100) / 400));
        ivEarSwitch.setChecked(earEnabled);
        // Music volume is shown unscaled, with a default of 35.
        volume = SpUtils.getInt("key_agora_music_volume", 35);
        sbMusic.setProgress(volume);
        tvMusicVolumeSize.setText(String.valueOf(volume));

        // Reading the mode before applyReverbHighlight makes the saved preset's button show as
        // selected when the dialog opens.
        reverbMode = SpUtils.getInt("key_agora_reverb_mode", 0);
        applyReverbHighlight();

        // onProgressChanged also fires when setProgress is called in code, so the labels follow a
        // reset; the engine call happens only in onStopTrackingTouch, after a drag ends.
        sbEar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvEarVolumeSize.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AgoraManager.getInstance().setVoiceVolume(seekBar.getProgress());
            }
        });
        sbMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvMusicVolumeSize.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AgoraManager.getInstance().setMusicVolume(seekBar.getProgress());
            }
        });
    }

    @OnClick(R.id.ivEarSwitch)
    public void onEarSwitch() {
        // The state flips only if enableEarMonitor returns true; on false, earEnabled, the switch
        // field and the saved preference are left as they were.
        if (AgoraManager.getInstance().enableEarMonitor(!earEnabled)) {
            earEnabled = !earEnabled;
            ivEarSwitch.setChecked(earEnabled);
            SpUtils.putValue("key_agora_ear_enable", earEnabled);
        }
    }

    @OnClick({R.id.stvReverbOriginal, R.id.stvReverbKTV, R.id.stvReverbPopular, R.id.stvReverbRecordStudio, R.id.stvConcert})
    public void onReverbClick(View view) {
        // Must run before reverbMode is reassigned, because it uses the old mode to find which
        // button to clear.
        clearReverbHighlight();
        // A view id outside the five cases leaves reverbMode unchanged, so the same mode is sent
        // again and re-highlighted.
        switch (view.getId()) {
            case R.id.stvReverbOriginal:
                reverbMode = 0;
                break;
            case R.id.stvReverbKTV:
                reverbMode = 6;
                break;
            case R.id.stvReverbPopular:
                reverbMode = 1;
                break;
            case R.id.stvReverbRecordStudio:
                reverbMode = 7;
                break;
            case R.id.stvConcert:
                reverbMode = 5;
                break;
        }
        // The new mode goes to the engine; this method does not write it to the preference key
        // that initData reads.
        AgoraManager.getInstance().setReverbMode(reverbMode);
        applyReverbHighlight();
    }

    @OnClick(R.id.stvSetDefault)
    public void onSetDefaultClick() {
        // setProgress below updates the labels through the listeners but does not call
        // onStopTrackingTouch, so the engine receives no volume calls beyond this reset.
        AgoraManager.getInstance().resetAudioSettings();
        // 75 matches the default stored 300 after the 100/400 scaling.
        sbEar.setProgress(75);
        // Setting true and then calling onEarSwitch requests enableEarMonitor(false); when that is
        // accepted, earEnabled becomes false, the switch is unchecked and false is saved, so the
        // reset ends with ear monitoring off.
        earEnabled = true;
        onEarSwitch();
        sbMusic.setProgress(35);

        clearReverbHighlight();
        reverbMode = 0;
        applyReverbHighlight();
    }

    /**
     * Finds the button for the current reverbMode and paints it transparent; an unknown mode does
     * nothing.
     */
    private void clearReverbHighlight() {
        SuperTextView textView;
        if (reverbMode == 0) {
            textView = stvReverbOriginal;
        } else if (reverbMode == 6) {
            textView = stvReverbKTV;
        } else if (reverbMode == 1) {
            textView = stvReverbPopular;
        } else if (reverbMode == 7) {
            textView = stvReverbRecordStudio;
        } else if (reverbMode == 5) {
            textView = stvConcert;
        } else
            return;
        textView.setSolid(ResourceUtils.getColor(R.color.transparent));
    }

    /**
     * Fills the current mode's button with that mode's own colour; an unknown mode does nothing.
     */
    private void applyReverbHighlight() {
        SuperTextView textView;
        String color;
        if (reverbMode == 0) {
            textView = stvReverbOriginal;
            color = "#FF8080";
        } else if (reverbMode == 6) {
            textView = stvReverbKTV;
            color = "#FF809E";
        } else if (reverbMode == 1) {
            textView = stvReverbPopular;
            color = "#DC9D89";
        } else if (reverbMode == 7) {
            textView = stvReverbRecordStudio;
            color = "#269874";
        } else if (reverbMode == 5) {
            textView = stvConcert;
            color = "#80A7FF";
        } else
            return;
        textView.setSolid(Color.parseColor(color));
    }


}
