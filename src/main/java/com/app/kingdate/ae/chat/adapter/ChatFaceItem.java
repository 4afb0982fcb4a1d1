/*
 * Displays a face message as an image bubble, using the self or peer layout according to isSelf.
 * handleData runs the base bind and then, when the message body carries a face, loads its url with
 * a listener. Once the final image arrives, the listener passes its pixel size to setContentSize,
 * which resizes the view to fit within maxSize. maxSize is only set in setViews.
 */
package com.app.kingdate.ae.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melrador.kingdate.util.DensityUtils;
import com.melrador.imageloader.ImageLoader;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ChatFaceItem extends ChatMessageItem {

    @BindView(R.id.iv_chat_content)
    public LJImageView mIvChatContent;

    public int maxSize;

    public ChatFaceItem(Context mContext, UserInfo user, boolean isSelf) {
        super(mContext, user, isSelf);
    }

    @Override
    public int getLayoutResId() {
        return isSelf ? R.layout.item_chat_image_self : R.layout.item_chat_image;
    }

    @Override
    public void handleData(ChatMessage chatMessage, int position) {
        // The base method's early return for a revoked message only ends that method; this one
        // still goes on to load the face.
        super.handleData(chatMessage, position);
        GiftItem face = chatMessage.getChatMessageBean().messageBody.face;
        if (face != null) {
            // 图片加载完成后按实际尺寸调整显示大小
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo != null) {
                        scaleContent(ChatFaceItem.this, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            };
            ImageLoader.loadImageWithListener(mIvChatContent, face.url, controllerListener, false);
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        // 150dp in pixels; at a density of 3 this is 450.
        maxSize = DensityUtils.dp2px(150.0F);
    }

    // 按比例缩放，长边不超过 maxSize
    public final void setContentSize(double imageWidth, double imageHeight) {
        double rowHeight;
        double columnWidth;
        double scaling;
        // With maxSize 450, a 300x200 image gets scaling 1.5 and becomes 450x300. A 100x400 image
        // gets 1.125 and becomes 112x450 after the int casts truncate. Smaller images are enlarged
        // the same way, and a square of any size becomes maxSize by maxSize.
        if (imageWidth == imageHeight) {
            columnWidth = rowHeight = maxSize;
        } else {
            if (imageWidth > imageHeight) {
                scaling = maxSize / imageWidth;
            } else {
                scaling = maxSize / imageHeight;
            }
            columnWidth = imageWidth * scaling;
            rowHeight = scaling * imageHeight;
        }
        ViewGroup.LayoutParams params = mIvChatContent.getLayoutParams();
        params.width = (int) columnWidth;
        params.height = (int) rowHeight;
        mIvChatContent.setLayoutParams(params);
    }

    public static void scaleContent(ChatFaceItem imageViewHolder, double imageWidth, double imageHeight) {
        imageViewHolder.setContentSize(imageWidth, imageHeight);
    }
}
