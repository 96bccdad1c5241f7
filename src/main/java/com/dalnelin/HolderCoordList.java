/*
 * Binds one CoordModel to a list row: bindData loads the cover through Picasso, fills the text
 * views, picks a star drawable through the CoordParser, rebuilds the tag strip and wires the
 * clicks. initViews fills the public view fields that bindData writes to, and setTagAndParser
 * supplies the Picasso request tag and the parser, so both are expected before bindData. Clicks on
 * the tag strip or on a single tag open CoordDetailActivity with the model under the "coord"
 * extra. A tap on the whole row reports its position to the base callback instead.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.parse.CoordParser;
import com.mvc.util.AnalyticsUtil;
import com.mvc.widget.tagview.OnTagClickListener;
import com.mvc.widget.tagview.TagItem;
import com.mvc.widget.tagview.TagView;
import com.lorvinix.model.CoordModel;
import com.lorvinix.model.PicModel;
import com.lorvinix.view.CoordDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HolderCoordList extends BaseViewHolder1023<CoordModel,String>  {

    public ImageView coverImage;
    public ImageView starIcon;
    public LinearLayout tagLayout;
    public TextView nameView;
    public TextView locationView;
    public TextView costView;
    public TextView noScoreView;
    public TextView descView;
    public TextView billboardCountView;
    public TagView tagView;
    /**
     * Holds the describe list of the most recently bound model and is overwritten on every bind.
     */
    List<String> describeList = null;
    private Context context22 = null;
    /**
     * Tag given to each Picasso request from this row; it stays empty until setTagAndParser is
     * called.
     */
    private String requestTag = "";
    private CoordParser scoreParser = null;

    public HolderCoordList(@NotNull View v, @Nullable Context context, @Nullable PicModel picModel,
                           @Nullable HolderInterface0520<Object, Object, Object> callback0520) {
        super(v, context, picModel, callback0520);
        context22 = context;
    }

    /**
     * Treats null, the empty string and the text "null" in any letter case as empty, while a
     * string of spaces is not empty; for example "NULL" returns true and " " returns false.
     */
    private boolean isEmptyText(String str) {
        if (str == null || "null".equalsIgnoreCase(str) || "".equals(str)) {
            return true;
        }
        return false;
    }

    public void bindData(final CoordModel model, final int position) {
        if (model == null) {
            // A null model leaves every view as the previous bind set it.
            return;
        }

        String coverUrl = model.getCoord_url();
        // Only null or "" fall back to the add_image drawable here; unlike isEmptyText, the text
        // "null" is handed to Picasso as a URL.
        if (coverUrl == null || "".equals(coverUrl)) {
            Picasso.with(context22).load(R.drawable.add_image).tag(requestTag).into(coverImage);
        } else {
            Picasso.with(context22).load(coverUrl).tag(requestTag).into(coverImage);
        }
        nameView.setText(model.getCoord_title_cn());
        // Rows with a code order below 3 show the location. For order 3 or more the location is
        // cleared and hidden, so a reused row never keeps an older location.
        if (model.getCodeOrder() < 3) {
            descView.setText(model.getBiaoQianStr());
            locationView.setText(model.getCoord_location());
            locationView.setVisibility(View.VISIBLE);
        } else {
            descView.setText(model.getBiaoQianStr());
            locationView.setText("");
            locationView.setVisibility(View.GONE);
        }

        if (isEmptyText(model.getBiaoQianStr())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
        }

        // Cost is set to "" rather than hidden, so the view keeps its space in the row.
        if (!isEmptyText(model.getCoord_cost()))
            costView.setText(model.getCoord_cost());
        else
            costView.setText("");

        if (!isEmptyText(model.getNumBillboard())) {
            billboardCountView.setText(model.getNumBillboard());
            billboardCountView.setVisibility(View.VISIBLE);
        } else {
            billboardCountView.setText("");
            billboardCountView.setVisibility(View.GONE);
        }

        // Null, "" and "0" count as no score and show the no-score text, while any other value,
        // including "null", goes to the parser.
        if ((model.getCoord_score() != null) && !"".equals(model.getCoord_score()) && !"0".equals(model.getCoord_score())) {
            noScoreView.setVisibility(View.GONE);
            starIcon.setVisibility(View.VISIBLE);
            try {
                // Any exception while resolving the drawable, including one thrown when no parser
                // has been set, falls back to star3.
                starIcon.setImageDrawable(context22.getResources().getDrawable(scoreParser.starDrawableForRating(model.getCoord_score())));
            } catch (Exception e) {
                starIcon.setImageDrawable(context22.getResources().getDrawable(R.drawable.star3));
            }
        } else {
            noScoreView.setVisibility(View.VISIBLE);
            starIcon.setVisibility(View.GONE);
            starIcon.setImageDrawable(context22.getResources().getDrawable(R.drawable.star3));
        }

        int img_width = AnalyticsUtil.getScreenWidth();
        // Limits the tag strip to the screen width minus 142dp; for example, on a 1080px screen
        // where 142dp converts to 426px, the tags get 654px.
        tagView.setMaxWith(img_width - AnalyticsUtil.dpToPx(142.0F));
        // Clears tags left from a previously bound model before the list is rebuilt, because the
        // holder is reused across rows.
        tagView.removeAllTags();
        describeList = model.getDescribeList();
        List<TagItem> tagItems2 = new ArrayList<>();
        if (describeList != null && describeList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            TagItem tagItem;
            // Builds one TagItem per describe string, all with the same colors and sizes, and adds
            // them to the view in a single addTags call.
            for (int i = 0; i < describeList.size(); i++) {
                tagItem = new TagItem(describeList.get(i));
                tagItem.textColor = Color.parseColor("#F0A800");
                tagItem.backgroundColor = Color.parseColor("#FFF8DE");
                tagItem.borderColor = Color.parseColor("#FFF8DE");
                tagItem.maxWidth = 8f;
                tagItem.textSize = 12f;
                tagItem.padding = 0.5f;
                tagItem.borderColor = Color.parseColor("#FFD97F");
                tagItem.deletable = false;
                tagItems2.add(tagItem);
            }
            tagView.addTags(tagItems2);
        } else {
            tagView.removeAllTags();
            tagLayout.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so each click carries the model and position of
        // the latest bind.
        tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context22, CoordDetailActivity.class);
                intent.putExtra("coord", model);
                context22.startActivity(intent);
            }
        });

        tagView.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onTagClick(View view, int position, TagItem tagItem) {
                Intent intent = new Intent(context22, CoordDetailActivity.class);
                intent.putExtra("coord", model);
                context22.startActivity(intent);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the position; the other two parameters are null.
                getCallback0520().dispatchParams(position, null, null);
            }
        });
    }

    public void setTagAndParser(String requestTag, CoordParser scoreParser) {
        this.requestTag = requestTag;
        this.scoreParser = scoreParser;
    }

    @Override
    public void initViews(@Nullable View itemView) {

        // Each lookup casts to the expected widget type, so a layout whose ids hold other widget
        // types fails here with a ClassCastException.
        nameView = (TextView) itemView.findViewById(R.id.coord_item_name);
        costView = (TextView) itemView.findViewById(R.id.tv_cla_item_cost);
        noScoreView = (TextView) itemView.findViewById(R.id.coord_no_score);
        descView = (TextView) itemView.findViewById(R.id.tv_cla_item_des);
        billboardCountView = (TextView) itemView.findViewById(R.id.coord_item_numDes);
        locationView = (TextView) itemView.findViewById(R.id.coord_item_location);
        starIcon = (ImageView) itemView.findViewById(R.id.img_cla_item_score);
        coverImage = (ImageView) itemView.findViewById(R.id.coord_item_img);
        tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag_all);
        tagView = (TagView) itemView.findViewById(R.id.tag_describe);
    }
}
