/*
 * Chat row that shows an image message at a size fitted to the picture. setViews stores a 150dp
 * pixel limit in maxImageSize, and handleData starts loading the image url. When the loader
 * reports the final image, its width and height go to fitImageSize, which scales the longer side
 * to that limit and writes the result into the image view's layout params. maxImageSize is read
 * only when that load finishes, so setViews has to have run by then.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melrador.kingdate.util.DensityUtils;
import com.melrador.imageloader.ImageLoader;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.model.UserInfo;
import info.evnemex.image.LJImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 聊天图片Item
 *
 */

public class ChatImageItem extends ChatMessageItem {

    @BindView(R.id.iv_chat_content)
    public LJImageView mIvChatContent;

    /**
     * 图片最大边长
     *
     */
    public int maxImageSize;

    public ChatImageItem(Context context, UserInfo partner, boolean isSelf) {
        super(context, partner, isSelf);
    }

    @Override
    public int getLayoutResId() {
        return isSelf ? R.layout.item_chat_right_image : R.layout.item_chat_left_image;
    }


    @Override
    public void setViews() {
        super.setViews();
        maxImageSize = DensityUtils.dp2px(150.0F);
    }

    @Override
    public void handleData(ChatMessage message, int position) {
        super.handleData(message, position);
        final Image image = message.getChatMessageBean().messageBody.image;
        // Messages without an image leave the view untouched; nothing is cleared or resized.
        if (image != null) {
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // Without image info there is no size to fit, so the view keeps its current
                    // layout size.
                    if (imageInfo == null) {
                        return;
                    }
                    applyImageSize(ChatImageItem.this, imageInfo.getWidth(), imageInfo.getHeight());
                }
            };
            ImageLoader.loadImageWithListener(mIvChatContent, image.url, listener, true);
        }
    }

    /**
     * 适配图片尺寸
     *
     */
    public static void applyImageSize(ChatImageItem item, double width, double height) {
        item.fitImageSize(width, height);
    }

    /**
     * A square image gets the full limit on both sides. Otherwise the longer side is scaled to
     * maxImageSize and the shorter side keeps the aspect ratio, and small images are scaled up as
     * well. For example, with a limit of 300px, a 600x225 image gives zoomScale 0.5 and a
     * 300x112.5 result.
     */
    public final void fitImageSize(double width, double height) {
        double newWidth, newHeight;
        double scaleWidth, scaleHeight;
        if (width == height) {
            newWidth = newHeight = maxImageSize;
        } else {
            double zoomScale;
            if (width > height) {
                zoomScale = maxImageSize / width;
            } else {
                zoomScale = maxImageSize / height;
            }
            scaleWidth = width * zoomScale;
            newWidth = scaleWidth;
            scaleHeight = height * zoomScale;
            newHeight = scaleHeight;
        }

        ViewGroup.LayoutParams layoutParams = mIvChatContent.getLayoutParams();
        // The int casts truncate, so 112.5 becomes 112.
        layoutParams.width = (int) newWidth;
        layoutParams.height = (int) newHeight;

        // Setting the params again makes the view lay itself out at the new size.
        mIvChatContent.setLayoutParams(layoutParams);
    }
}
