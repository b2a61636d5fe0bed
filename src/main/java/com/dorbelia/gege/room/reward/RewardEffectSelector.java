package com.dorbelia.gege.room.reward;

import com.bx.infrastructure.common.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Chooses an effect type from a gift's price and count, from the buckets of
 * RewardEffect.DEFAULT_DATA.
 */
public class RewardEffectSelector {
    private static List<RewardEffect> effects;
    private static EffectType[] effectTypes;
    static {
        effectTypes = new EffectType[] {
            EffectType.NONE,
            EffectType.BLUE
        };
        effects = Arrays.asList(JsonUtils.fromJson(RewardEffect.DEFAULT_DATA, RewardEffect[].class));
    }

    public boolean bigCountText = false;
    public boolean exactCount = false;
    public boolean matched = false;
    public EffectType effectType = effectTypes[0];

    public RewardEffectSelector(float price, int count) {
        select(price, count);
    }

    public void select(float price, int count) {
        RewardEffect effect = null;
        // The effect with the highest minMoney at or below the price wins; among equal minMoney
        // values the earlier one in the list is kept.
        for(RewardEffect e: effects) {
            if(price >= e.minMoney && (effect == null || e.minMoney > effect.minMoney)) {
                effect = e;
            }
        }
        if(effect == null) {
            return;
        }

        RewardEffect.lightType t = null;
        for(RewardEffect.lightType c: effect.lightTypes) {
            if(count >= c.minCount && (t == null || c.minCount > t.minCount)) {
                t = c;
            }
        }
        if(t != null) {
            // The modulo wraps lightType into the two entries, so lightType 3 gives BLUE. A
            // negative lightType produces a negative index and throws.
            this.effectType = effectTypes[t.lightType % effectTypes.length];
            // A tier with minCount 0 sets only the type and leaves matched false.
            if(t.minCount == 0) {
                return;
            }
            exactCount = (count == t.minCount);
            bigCountText = (t.bigCountText == 1);
            matched = true;
        }
    }
}
