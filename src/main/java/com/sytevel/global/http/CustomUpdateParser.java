/*
 * Turns the JSON returned by an update check into an UpdateEntity for the XUpdate library. The
 * synchronous parseJson reads a top-level status code and message. Only when the code is 1000 does
 * it fill the entity from the fields under data; any other code becomes an exception carrying the
 * server's message.
 */
package com.sytevel.global.http;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.json.JSONObject;

public class CustomUpdateParser implements IUpdateParser {

    private UpdateEntity parseUpdate(String json) {
        return null;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        int code = jsonObject.getInt("code");
        String message = jsonObject.getString("message");
        // Only 1000 counts as success; for example code 1001 with message "busy" throws
        // Exception("busy").
        if (code != 1000) {
            throw new Exception(message);
        } else {
            JSONObject data = jsonObject.getJSONObject("data");
            boolean hasUpdate = data.getBoolean("hasUpdate");
            String name = data.getString("name");
            // The version code comes from the code field inside data, not from the top-level
            // status code read above.
            int versionCode = data.getInt("code");
            boolean isForce = data.getBoolean("isForce");
            String downloadUrl = data.getString("downloadUrl");
            String content = data.getString("content");
            UpdateEntity updateEntity = new UpdateEntity();
            updateEntity.setHasUpdate(hasUpdate);
            updateEntity.setForce(isForce);
            updateEntity.setVersionCode(versionCode);
            updateEntity.setVersionName(name);
            updateEntity.setDownloadUrl(downloadUrl);
            updateEntity.setUpdateContent(content);
            return updateEntity;
        }
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }

    /**
     * 异步解析
     */
    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(parseUpdate(json));
    }
}
