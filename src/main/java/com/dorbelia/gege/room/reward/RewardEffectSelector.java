package com.dorbelia.gege.room.reward;

import java.util.List;

/**
 * Chooses an effect type from a gift's price and count. While the static effects list is null, the
 * defaults stay NONE and unmatched.
 */
public class RewardEffectSelector {
    private static List<RewardEffect> effects;
    private static EffectType[] effectTypes;
    static {
        effectTypes = new EffectType[] {
            EffectType.NONE,
            EffectType.BLUE
        };
    }

    public boolean bigCountText = false;
    public boolean exactCount = false;
    public boolean matched = false;
    public EffectType effectType = effectTypes[0];

    public RewardEffectSelector(float price, int count) {
        select(price, count);
    }

    public void select(float price, int count) {
        if(effects == null) {
            return;
        }

        RewardEffect effect = null;
        // The first effect whose minMoney is at or below the price wins, so the order of the list
        // decides the result.
        for(RewardEffect e: effects) {
            if(price >= e.minMoney) {
                effect = e;
                break;
            }
        }
        if(effect == null) {
            return;
        }

        for(RewardEffect.lightType t: effect.lightTypes) {
            if(count >= t.minCount) {
                // The modulo wraps lightType into the two entries, so lightType 3 gives BLUE. A
                // negative lightType produces a negative index and throws.
                this.effectType = effectTypes[t.lightType % effectTypes.length];
                // A tier with minCount 0 sets only the type and leaves matched false.
                if(t.minCount == 0) {
                    break;
                }
                exactCount = (count == t.minCount);
                bigCountText = (t.bigCountText == 1);
                matched = true;
                break;
            }
        }
    }
}
