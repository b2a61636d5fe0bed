/*
 * Feeds a looping banner of weekly rank cards: each card shows a contribution or charm title and
 * icon, a pile of avatars, and opens the matching rank list on tap. Positions wrap onto the list
 * by modulo, and with two or more cards the item count is Integer.MAX_VALUE so the banner can keep
 * scrolling. setRankList swaps the data and refreshes all cards.
 */
package com.dorbelia.gege.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.common.DensityUtils;
import com.bx.infrastructure.common.utils.ResourceUtils;
import com.bx.uiframework.widget.PileLayout;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.RankModel;
import com.dorbelia.gege.room.activity.RoomRankListActivity;

import java.util.List;

public class RankBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RankModel> rankList;

    public RankBannerAdapter(Context context, List<RankModel> rankList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rankList = rankList;
    }

    @Override
    public int getItemViewType(int position) {
        // Modulo maps the virtual position back to a real card, e.g. position 5 with 2 cards gives
        // card 1. With an empty list getItemCount is 0, so no position is asked for.
        return rankList.get(position % rankList.size()).getType();
    }

    @Override
    public int getItemCount() {
        if (rankList == null) return 0;
        // Null gives 0; 0 or 1 card gives the real size, so a single card does not loop; 2 or more
        // give Integer.MAX_VALUE virtual positions.
        return rankList.size() < 2 ? rankList.size() : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankModel model = rankList.get(position % rankList.size());

        RankBannerViewHolder rankBannerViewHolder = (RankBannerViewHolder) holder;
        if (model.getType() == 1) {//贡献
            rankBannerViewHolder.title.setText(ResourceUtils.getString(R.string.week_contribution_rank));
            rankBannerViewHolder.leftIcon.setImageResource(R.drawable.home_rank_icon);
        } else {//魅力
            rankBannerViewHolder.title.setText(ResourceUtils.getString(R.string.week_charm_rank));
            rankBannerViewHolder.leftIcon.setImageResource(R.drawable.home_singer_icon);
        }

        // Clears avatars from the recycled view before adding this card's, otherwise they would
        // accumulate across binds.
        rankBannerViewHolder.pileLayout.removeAllViews();

        if(model.getList() != null) {
            // Adds avatars last-to-first, each a 44 dp circle with a white border, so the first
            // list entry is added last.
            for (int i = model.getList().size() - 1; i >= 0; i--) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(44.0F), DensityUtils.dp2px(44.0F));
                imageView.setLayoutParams(layoutParams);

                ImageLoader.displayCircle(imageView, model.getList().get(i), 1.0F, ResourceUtils.getColor(R.color.color_FFFFFF));
                rankBannerViewHolder.pileLayout.addView(imageView);
            }
        }

        // The click handler reads the type back from this tag and casts it to Integer; 1 means
        // contribution, any other value charm, as bound above.
        rankBannerViewHolder.charmLayout.setTag(model.getType());
        rankBannerViewHolder.charmLayout.setOnClickListener(v -> openRankList(rankBannerViewHolder, v));
    }

    /**
     * Starts the rank list screen with the card's type taken from the tag.
     */
    private void openRankList(RankBannerViewHolder holder, View v) {
        RoomRankListActivity.start(context, (Integer) holder.charmLayout.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rank_banner, parent, false);
        return new RankBannerViewHolder(view);
    }

    public void setRankList(List<RankModel> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    static class RankBannerViewHolder extends RecyclerView.ViewHolder {

        ImageView leftIcon;
        TextView title;

        RelativeLayout charmLayout;

        PileLayout pileLayout;

        public RankBannerViewHolder(View itemView) {
            super(itemView);
            leftIcon = itemView.findViewById(R.id.ivLeftIcon);
            title = itemView.findViewById(R.id.tvTitle);
            charmLayout = itemView.findViewById(R.id.rlCharm);
            pileLayout = itemView.findViewById(R.id.pile_layout);
        }
    }
}
