/*
 * Holds the content of one event dialog (a type code, four texts, an optional image file and two
 * optional rectangles) and gives it value semantics. The constructor resolves omitted arguments
 * from a bit mask before storing them. equals, hashCode and toString all cover the same eight
 * fields in declaration order.
 */
package app.patcher2;

import android.graphics.Rect;

import app.solver.IntHashes;

import util.StringBuilders;

import x8.s_2;

/**
 * Dialog data of a {@link PatcherEvent}.
 */
public final class EventDialog {

    public final int type;
    public final String title;
    public final String message;
    public final String okBtn;
    public final String closeBtn;
    /**
     * Optional; stays null when bit 32 is set or when null is passed.
     */
    public final CachedFile imageDownloadElement;
    public final Rect imageOk;
    public final Rect imageClose;

    public EventDialog(int type, String title, String message, String okBtn, String closeBtn,
                       CachedFile imageDownloadElement, Rect imageOk, Rect imageClose,
                       int i) {
        // Bits set in i mark arguments left out, which take their default values.
        String titleVal = ((i & 2) != 0) ? "" : title;
        // For example, i = 6 sets bits 2 and 4, so title and message become empty strings while
        // okBtn and the rest keep their arguments; i = 0 keeps every argument. Bit 1 is never
        // tested, so type is always taken as passed.
        String messageVal = ((i & 4) != 0) ? "" : message;
        String okBtnVal = ((i & 8) != 0) ? "" : okBtn;
        String closeBtnVal = ((i & 16) != 0) ? "" : closeBtn;
        CachedFile imageDownloadElementVal = ((i & 32) != 0) ? null : imageDownloadElement;
        Rect imageOkVal = ((i & 64) != 0) ? null : imageOk;
        Rect imageCloseVal = ((i & 128) != 0) ? null : imageClose;
        // The checks run after the defaults are resolved, so they see the substituted values; the
        // three image fields get no such call and may stay null.
        StringBuilders.requireValid(type, "type");
        s_2.q(titleVal, "title");
        s_2.q(messageVal, "message");
        s_2.q(okBtnVal, "okBtn");
        s_2.q(closeBtnVal, "closeBtn");
        this.type = type;
        this.title = titleVal;
        this.message = messageVal;
        this.okBtn = okBtnVal;
        this.closeBtn = closeBtnVal;
        this.imageDownloadElement = imageDownloadElementVal;
        this.imageOk = imageOkVal;
        this.imageClose = imageCloseVal;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventDialog)) return false;
        EventDialog that = (EventDialog) other;
        if (this.type != that.type) return false;
        if (!s_2.c(this.title, that.title)) return false;
        if (!s_2.c(this.message, that.message)) return false;
        if (!s_2.c(this.okBtn, that.okBtn)) return false;
        if (!s_2.c(this.closeBtn, that.closeBtn)) return false;
        if (!s_2.c(this.imageDownloadElement, that.imageDownloadElement)) return false;
        if (!s_2.c(this.imageOk, that.imageOk)) return false;
        if (!s_2.c(this.imageClose, that.imageClose)) return false;
        return true;
    }

    public final int hashCode() {
        // type goes through IntHashes.hash rather than being used as is. The three nullable fields
        // add 0 when null, while the four strings are dereferenced directly.
        int result = IntHashes.hash(this.type);
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.message.hashCode();
        result = result * 31 + this.okBtn.hashCode();
        result = result * 31 + this.closeBtn.hashCode();
        CachedFile imgDownload = this.imageDownloadElement;
        result = result * 31 + (imgDownload == null ? 0 : imgDownload.hashCode());
        Rect okRect = this.imageOk;
        result = result * 31 + (okRect == null ? 0 : okRect.hashCode());
        Rect closeRect = this.imageClose;
        result = result * 31 + (closeRect == null ? 0 : closeRect.hashCode());
        return result;
    }

    public final String toString() {
        // type is printed through StringBuilders.typeName, not as its raw int.
        return "EventDialog(type=" + StringBuilders.typeName(this.type) + ", title=" + this.title + ", message=" + this.message + ", okBtn=" + this.okBtn + ", closeBtn=" + this.closeBtn + ", imageDownloadElement=" + this.imageDownloadElement + ", imageOk=" + this.imageOk + ", imageClose=" + this.imageClose + ")";
    }
}
