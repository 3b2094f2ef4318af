package cn.norvavio.pdf.document.clouddocument.uploadAws;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's WPS cloud groups ({"groups":[{"id","name"}]}), stored as the user's group JSON; each
 * entry is itself a CloudGroupResponse with id and name.
 */
public class CloudGroupResponse {
    public long id;
    public String name;

    @SerializedName("groups")
    public List<CloudGroupResponse> mUserGroups;

    public static CloudGroupResponse getCloudGroups(String json) {
        return new Gson().fromJson(json, CloudGroupResponse.class);
    }
}
