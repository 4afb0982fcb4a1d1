// Stand-in for RxGalleryFinal 1.1 (cn.finalteam.rxgalleryfinal), not served by Maven Central: only the
// members this app calls. Holds the crop folder and the crop listener that RxGalleryFinal uses.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import java.io.File;

import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinalApi {

    private static final RxGalleryFinalApi INSTANCE = new RxGalleryFinalApi();
    /** Set by getInstance: a gallery with no subscriber, as in the library. */
    private static RxGalleryFinal rxGalleryFinal;

    static volatile File cropDir;
    static volatile IRadioImageCheckedListener radioListener;

    public static RxGalleryFinalApi getInstance(Activity context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        rxGalleryFinal = RxGalleryFinal.with(context);
        return INSTANCE;
    }

    /** Where cropped pictures are written. */
    public static File setImgSaveRxCropDir(File file) {
        cropDir = file;
        return file;
    }

    /** The listener told of each cropped picture. */
    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        radioListener = listener;
        return INSTANCE;
    }

    /** Opens the gallery of getInstance, which has no subscriber and so, as in the library, shows nothing. */
    public static RxGalleryFinalApi openGallery() {
        if (rxGalleryFinal == null) {
            return null;
        }
        rxGalleryFinal.openGallery();
        return INSTANCE;
    }
}
