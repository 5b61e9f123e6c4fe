/*
 * Observable menu entry holding a module's id, parent id, name, priority, icon URI, web URI and
 * version, all as strings. It is filled either by the constructors or from a JSON object, one key
 * at a time. A data-bound expand flag raises a change notification whenever it is set. A static
 * binding adapter loads an image URL into an ImageView at a square size taken from a dimension
 * resource.
 */
package com.obnevio.erp.model.dao.entity;

import android.util.Log;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.obnevio.erp.BR;
import com.obnevio.erp.R;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpMenuItem extends BaseObservable {

    private String moduleId;

    private String parentId;

    private String moduleName;

    /**
     * Held as text, so any ordering by priority is string ordering unless a caller converts it.
     */
    private String priority;

    private String iconUri;

    private String webUri;

    private String version;

    /**
     * Sets only the id. Every other field stays null, including parentId, which isRoot
     * dereferences.
     */
    public ErpMenuItem(String moduleId) {
        this.moduleId = moduleId;
    }

    public ErpMenuItem(String moduleId, String parentId, String moduleName,
            String priority, String iconUri, String webUri, String version) {
        this.moduleId = moduleId;
        this.parentId = parentId;
        this.moduleName = moduleName;
        this.priority = priority;
        this.iconUri = iconUri;
        this.webUri = webUri;
        this.version = version;
    }

    public ErpMenuItem() {
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getIconUri() {
        return this.iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getWebUri() {
        return this.webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


// **********************************************************************
//                          自定义函数
// **********************************************************************

    private static final String TAG = "ErpMenuItem";

    /**
     * Parses first, then rewrites the id as prefix_id. For example, prefix "a" and ModuleId "7"
     * give "a_7". If ModuleId was missing, moduleId is still null and the result is "a_null".
     */
    public ErpMenuItem(JSONObject jsonObj, String prefix) {
        this(jsonObj);
        this.moduleId = String.format(Locale.CHINESE, "%s_%s", prefix, moduleId);
    }

    /**
     * Each key is read in its own try, so a missing key only logs and leaves that one field null
     * while the rest are still read. Priority comes from the key "Prority".
     */
    public ErpMenuItem(JSONObject jsonObj) {
        try {
            moduleId = jsonObj.getString("ModuleId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            parentId = jsonObj.getString("ParentId");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            moduleName = jsonObj.getString("ModuleName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            priority = jsonObj.getString("Prority");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            iconUri = jsonObj.getString("Uri");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            webUri = jsonObj.getString("WebUri");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            version = jsonObj.getString("Version");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Not read from JSON; it starts false and is changed only through setExpand.
     */
    private boolean expand;

    @Bindable
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // generated binding id of the "expand" property
        notifyPropertyChanged(BR.expand);
    }

    /**
     * Requires parentId to be set. A null parentId, as left by a missing ParentId key, makes this
     * throw NullPointerException.
     */
    public boolean isRoot() {
        return parentId.equals("root");
    }

    /**
     * Used when a layout binds a String to android:src on an ImageView. The launcher icon is
     * passed both as the placeholder and as the fallback image.
     */
    @BindingAdapter(value = {"android:src"}, requireAll = true)
    public static void bindData(ImageView imageView, String imageUrl) {
        int bgResId = R.mipmap.ic_launcher;
        // getDimensionPixelSize converts the dimension to whole pixels. The same value is used for
        // width and height, so the loaded image is requested square.
        int size = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.size24);
        ImageLoaderUtil.loadImage(
                imageUrl,
                imageView,
                bgResId,
                bgResId,
                true,
                size,
                size);
    }

}
