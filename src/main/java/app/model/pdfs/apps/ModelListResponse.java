package app.model.pdfs.apps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The model server's list reply: {"Status": "OK", "Data": [model, ...]}.
 */
public class ModelListResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private List<ModelInfo> data;

    public String getStatus() {
        return status;
    }

    /** Never null. */
    public List<ModelInfo> getModels() {
        return data != null ? data : new ArrayList<ModelInfo>();
    }
}
