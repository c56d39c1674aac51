/*
 * Wraps a single ImageView reference; the empty constructor leaves it null.
 */
package com.dorvavia.model;

import android.widget.ImageView;

public class GoodsPic {

    ImageView picUrl;

    public GoodsPic(ImageView picUrl) {
        super();
        this.picUrl = picUrl;
    }

    public GoodsPic() {
        super();
    }


}
