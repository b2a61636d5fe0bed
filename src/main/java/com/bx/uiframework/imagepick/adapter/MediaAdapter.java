/*
 * Feeds a grid of picker cells from one mixed list that, on page 0, begins with a capture
 * placeholder followed by image or video items. Each element's class decides its view type, which
 * in turn selects a layout and a holder. Image and video holders read and update the shared
 * selection manager, enforce the picker's selection cap, and open a preview when the thumbnail is
 * tapped. Taps on the photo placeholder go to the caller's OnMediaClickListener, while taps on the
 * video placeholder go straight to the picker's camera launcher.
 */
package com.bx.uiframework.imagepick.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.uiframework.R;
import com.bx.uiframework.imagepick.ImagePicker;
import com.bx.uiframework.imagepick.placeholder.PlaceholderOne;
import com.bx.uiframework.imagepick.placeholder.PlaceholderTwo;
import com.bx.uiframework.imagepick.data.MediaSelectionManager;
import com.bx.uiframework.imagepick.data.model.image.ImageItem;
import com.bx.uiframework.imagepick.data.model.video.VideoItem;
import com.bx.uiframework.imagepick.ui.preview.ImageFolderPreviewActivity;

import java.util.ArrayList;
import java.util.Locale;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of PlaceholderOne, PlaceholderTwo, ImageItem or VideoItem objects; getItems
     * returns this live list, not a copy.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Activity activity;

    public MediaAdapter(Activity act) {
        activity = act;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Each call replaces the whole list rather than appending, so page acts only as a flag: 0
     * prepends a PlaceholderOne, and any other value shows just datas. For example, page 0 with
     * three images gives four cells, page 1 with three images gives three, and page 1 with null
     * gives none.
     */
    public void setImageItems(int page, ArrayList<ImageItem> datas) {
        items.clear();
        if (datas != null && datas.size() > 0) {
            if (page == 0) {
                items.add(new PlaceholderOne());
            }
            items.addAll(datas);
        } else {
            if (page == 0) {
                items.add(new PlaceholderOne());
            }
        }
        notifyDataSetChanged();
    }

    private OnMediaClickListener listener;

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    public interface OnMediaClickListener {
        /**
         * 点击拍照占位项时回调，data 为 PlaceholderOne
         */
        void onMediaClick(View view, int p, Object data);
    }

    /**
     * Follows the same rules as setImageItems, except that page 0 prepends a PlaceholderTwo.
     */
    public void setVideoItems(int page, ArrayList<VideoItem> datas) {
        items.clear();
        if (datas != null && datas.size() > 0) {
            if (page == 0) {
                items.add(new PlaceholderTwo());
            }
            items.addAll(datas);
        } else {
            if (page == 0) {
                items.add(new PlaceholderTwo());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps each element's class to view type 0 to 3, which onCreateViewHolder uses to choose a
     * layout. An element of any other class falls back to 0, which gives a TakePictureHolder with
     * no click handler because its data is not a PlaceholderOne.
     */
    @Override
    public int getItemViewType(int position) {
        Object data = items.get(position);
        if (data instanceof PlaceholderOne) {
            return 0;
        }
        if (data instanceof PlaceholderTwo) {
            return 1;
        }
        if (data instanceof ImageItem) {
            return 2;
        }
        if (data instanceof VideoItem) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Object data = items.get(position);
        if (holder instanceof TakePictureHolder) {
            TakePictureHolder pictureHolder = (TakePictureHolder) holder;
            if (data instanceof PlaceholderOne) {
                PlaceholderOne placeholder = (PlaceholderOne) data;
                // The listener captures the position given at bind time and reports that value
                // even if items shift without a rebind. When no listener is set, the tap does
                // nothing.
                pictureHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMediaClick(view, position, placeholder);
                        }
                    }
                });
            }
        } else if (holder instanceof TakeVideoHolder) {
            TakeVideoHolder videoHolder = (TakeVideoHolder) holder;
            // The video placeholder skips the adapter listener and calls the launcher's
            // takePicture with the host activity; without a launcher the tap does nothing.
            videoHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.CameraLauncher launcher = ImagePicker.getInstance().getCameraLauncher();
                    if (launcher != null) {
                        launcher.takePicture(activity);
                    }
                }
            });
        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            if (data instanceof ImageItem) {
                ImageItem image = (ImageItem) data;
                imageHolder.bindImage(image);
            }
        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            if (data instanceof VideoItem) {
                VideoItem video = (VideoItem) data;
                videoHolder.bindVideo(video);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The four branches mirror the return values of getItemViewType, giving each view type its
        // own layout.
        if (viewType == 0) {
            return new TakePictureHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_taking_picture, parent, false));
        }
        if (viewType == 1) {
            return new TakeVideoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_taking_video, parent, false));
        }
        if (viewType == 2) {
            return new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_media_image, parent, false));
        }
        if (viewType == 3) {
            return new VideoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_media_video, parent, false));
        }
        return null;
    }

    /**
     * The holders for the two placeholders keep only the root view, which receives the click
     * handler.
     */
    public static class TakePictureHolder extends RecyclerView.ViewHolder {
        View root;

        TakePictureHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }

    public static class TakeVideoHolder extends RecyclerView.ViewHolder {
        View root;

        TakeVideoHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        ImageView checkView;
        View maskView;
        TextView durationView;

        VideoHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_img);
            checkView = itemView.findViewById(R.id.iv_check);
            maskView = itemView.findViewById(R.id.mask);
            durationView = itemView.findViewById(R.id.tv_duration);
        }

        /**
         * Every rebind recomputes the cell from the item. The check state comes from whether the
         * selection manager's video list contains this video, the mask follows the check, and new
         * click handlers replace the ones set for the previously bound item.
         */
        void bindVideo(VideoItem video) {
            ImagePicker.getInstance().getImageLoader().loadThumbnail(thumbView.getContext(),
                    video.path, thumbView);
            boolean isSelected = MediaSelectionManager.getInstance().getSelectedVideos().contains(video);
            checkView.setSelected(isSelected);
            maskView.setVisibility(checkView.isSelected() ? View.VISIBLE : View.GONE);
            // With a cap of 1 or less the check box is hidden, so videos cannot be toggled from
            // the grid.
            checkView.setVisibility(ImagePicker.getInstance().getMaxSelectCount() > 1 ?
                    View.VISIBLE : View.GONE);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检查选中的数量
                    int selectVideoCount = MediaSelectionManager.getInstance().getSelectedVideos().size();
                    int maxSelectCount = ImagePicker.getInstance().getMaxSelectCount();
                    // Adding is refused once the selected count reaches the cap, for example at 9
                    // of 9. Unselecting is always allowed, because the test applies only while the
                    // check is off.
                    if (!checkView.isSelected() && selectVideoCount >= maxSelectCount) {
                        Toast.makeText(checkView.getContext(),
                                checkView.getContext().getString(R.string.ip_select_limit, maxSelectCount),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The manager is told the new state before the view flips, since both lines
                    // read !checkView.isSelected() as the target; swapping the two lines would
                    // send the old state.
                    MediaSelectionManager.getInstance().selectVideo(checkView.getContext(), video,
                            !checkView.isSelected());
                    checkView.setSelected(!checkView.isSelected());
                    maskView.setVisibility(checkView.isSelected() ? View.VISIBLE : View.GONE);
                }
            });
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A preview opens only for videos that pass the picker's duration check, which
                    // shows its own toast on failure, and only when a launcher is set.
                    if (!ImagePicker.getInstance().checkVideoDuration(thumbView.getContext(), video.duration)) {
                        return;
                    }
                    ImagePicker.CameraLauncher launcher = ImagePicker.getInstance().getCameraLauncher();
                    if (launcher != null) {
                        launcher.previewVideo(activity, video);
                    }
                }
            });
            // Integer division drops the milliseconds. Durations of an hour or more use h:mm:ss
            // and shorter ones use mm:ss: for example, 3725000 ms is 3725 s, shown as 1:02:05, and
            // 65000 ms is shown as 01:05.
            long totalSeconds = video.duration / 1000;
            String result = "";
            if (totalSeconds / 3600 > 0) {
                result = String.format(Locale.getDefault(), "%d:%02d:%02d", totalSeconds / 3600,
                        totalSeconds % 3600 / 60, totalSeconds % 60);
            } else {
                result = String.format(Locale.getDefault(), "%02d:%02d", totalSeconds % 3600 / 60,
                        totalSeconds % 60);
            }
            durationView.setText(result);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        ImageView checkView;
        View maskView;

        ImageHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_img);
            checkView = itemView.findViewById(R.id.iv_check);
            maskView = itemView.findViewById(R.id.mask);
        }

        void bindImage(ImageItem image) {
            // A cropped image shows the path of its crop result instead of the original.
            String path = image.cropUri == null ? image.path : image.cropUri.getPath();
            ImagePicker.getInstance().getImageLoader().load(thumbView.getContext(), path, thumbView);
            boolean isSelected = MediaSelectionManager.getInstance().getSelectedImages().contains(image);
            // The check box's visibility is not changed here, unlike video cells, which hide it
            // when the cap is 1 or less.
            checkView.setSelected(isSelected);
            maskView.setVisibility(checkView.isSelected() ? View.VISIBLE : View.GONE);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectImageCount = MediaSelectionManager.getInstance().getSelectedImages().size();
                    int maxSelectCount = ImagePicker.getInstance().getMaxSelectCount();
                    // The cap rule is the same as for videos, counted against selected images
                    // only.
                    if (!checkView.isSelected() && selectImageCount >= maxSelectCount) {
                        Toast.makeText(checkView.getContext(),
                                checkView.getContext().getString(R.string.ip_select_limit, maxSelectCount),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MediaSelectionManager.getInstance().selectImage(image, !checkView.isSelected());
                    checkView.setSelected(!checkView.isSelected());
                    maskView.setVisibility(checkView.isSelected() ? View.VISIBLE : View.GONE);
                }
            });
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // indexOf returns -1 when the image is not in the manager's folder image list,
                    // and that value is passed to the preview activity as is.
                    int i = MediaSelectionManager.getInstance().getFolderImages().indexOf(image);
                    ImageFolderPreviewActivity.start(activity, thumbView, 10, i);
                }
            });
        }
    }
}
