/*
 * Gson model of the font list reply: the JSON "data" array becomes the PDFFont list, beside the
 * code inherited from BaseResponse.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.user.model.BaseResponse;

import java.util.List;

public class FontListResponse extends BaseResponse {
    @com.google.gson.annotations.SerializedName("data")
    private List<PDFFont> data;

    public List<PDFFont> getData() {
        return data;
    }

    public void setData(List<PDFFont> data) {
        this.data = data;
    }
}
