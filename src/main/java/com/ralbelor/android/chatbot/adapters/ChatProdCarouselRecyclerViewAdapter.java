/*
 * Shows a chat activity's attachments as a carousel of product cards, one card per attachment.
 * Each card shows the content model's title and subtitle and loads the first image URL through
 * PicassoCache. The buy button reports the Attachment at its current adapter position to
 * CarouselButtonClicked.
 */
package com.ralbelor.android.chatbot.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;
import com.ralbelor.android.chatbot.datamodels.Attachment;
import com.ralbelor.android.chatbot.datamodels.ImageCardModel;
import com.ralbelor.android.chatbot.interfaces.CarouselButtonClicked;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class ChatProdCarouselRecyclerViewAdapter extends RecyclerView.Adapter<ChatProdCarouselRecyclerViewAdapter.ProductCardViewHolder> {

    private ActivityDataModel activityDataModel;
    private List<Attachment> attachmentList;
    private CarouselButtonClicked carouselButtonClicked;

    public ChatProdCarouselRecyclerViewAdapter(ActivityDataModel activityDataModel, CarouselButtonClicked carouselButtonClicked) {
        this.activityDataModel = activityDataModel;
        // Every attachment becomes a card; the list is not filtered by content type.
        this.attachmentList = activityDataModel.getAttachmentList();
        this.carouselButtonClicked = carouselButtonClicked;
    }

    @NonNull
    @Override
    public ProductCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.chat_product_layout, viewGroup, false);

        return new ProductCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCardViewHolder productCardViewHolder, int i) {
        Attachment attachment = attachmentList.get(i);

        productCardViewHolder.txtTitle.setText(attachment.getContentModel().getTitle());
        productCardViewHolder.txtDesc.setText(attachment.getContentModel().getSubtitle());

       // Only the first image is shown. An empty image list or a non-ImageCardModel entry throws
       // inside the try, so it is logged and the view shows the placeholder image.
       try {
           PicassoCache.getPicassoInstance(productCardViewHolder.itemView.getContext())
                   .load(((ImageCardModel) attachment.getContentModel().getImageCardModelList().get(0)).getUrl())
                   .placeholder(R.drawable.carousel_placeholder_image)
                   .error(R.drawable.carousel_placeholder_image)
                   .fit().centerCrop()
                   .into(productCardViewHolder.imgProd);
       }catch (Exception e){
           e.printStackTrace();
           // The cancel stops a load from this holder's earlier binding from replacing the
           // placeholder once it completes.
           PicassoCache.getPicassoInstance(productCardViewHolder.itemView.getContext()).cancelRequest(productCardViewHolder.imgProd);
           productCardViewHolder.imgProd.setImageResource(R.drawable.carousel_placeholder_image);
       }


    }

    @Override
    public int getItemCount() {
        return attachmentList.size();
    }

    public class ProductCardViewHolder extends RecyclerView.ViewHolder{

        ImageView imgProd;
        TextView txtTitle, txtDesc;
        Button btnBuy;

        public ProductCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProd = (ImageView) itemView.findViewById(R.id.imgProd);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            btnBuy = (Button) itemView.findViewById(R.id.btnBuy);

            // The listener is set once per holder and finds its item through getAdapterPosition at
            // click time, so it stays correct after the holder is recycled. Clicks during
            // NO_POSITION are ignored.
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    carouselButtonClicked.onButtonClicked(attachmentList.get(position));

                }
            });
        }
    }

}
