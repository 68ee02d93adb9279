/*
 * Sets up app-wide state when the process starts and keeps a persisted favorites map. onCreate
 * stores the instance in companion fields, initializes the utility library, MMKV and the HTTP
 * client, then calls initThird. initThird starts the analytics and ad SDKs only when the stored
 * agreement flag is true, and it always loads the favorites. Favorites are keyed by a menu's cpId
 * as a string and saved as Java-serialized bytes under "menuCollectList". Each add or remove
 * rewrites the whole map, and the map must be loaded before any favorites call.
 */
package com.welrorio.videoeditor

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.welrorio.videoeditor.ad.manager.TTAdManagerHolder
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.ui.collect.CollectModel
import com.welrorio.videoeditor.utils.MMKVUtils
import com.zhy.http.okhttp.OkHttpUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import okhttp3.OkHttpClient

class XGApplication : Application() {
    companion object {
        lateinit var application: XGApplication

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        var width = 0
        lateinit var menuCollectMap: HashMap<String, CollectModel>

        fun initThird() {
            // The SDKs start only after the "Agreement" flag has been stored as true; while it is
            // unset, the default of false skips them.
            if (MMKVUtils.mmkv.decodeBool("Agreement", false)) {
                LogUtils.v("控件初始化")
                UMConfigure.init(
                    application,
                    application.getString(R.string.umeng_key),
                    "yingyongbao",
                    UMConfigure.DEVICE_TYPE_PHONE, ""
                )
                UMConfigure.setProcessEvent(true)

                TTAdManagerHolder.init(application)


            }
            // This runs whether or not the flag is set, so menuCollectMap is assigned here;
            // reading the lateinit map before this throws UninitializedPropertyAccessException.
            initCollect()

        }


        fun saveCollect() {
            MMKVUtils.mmkv.encode("menuCollectList", objectToBytesArray(menuCollectMap))
        }


        fun initCollect() {
            // decodeBytes gives null when nothing has been saved yet, for example on first launch,
            // and that case starts an empty map.
            val bytes = MMKVUtils.mmkv.decodeBytes("menuCollectList" )
            if (bytes != null) {
                // Stored bytes are a Java-serialized HashMap written by saveCollect.
                menuCollectMap = toObject(bytes) as? HashMap<String, CollectModel> ?: HashMap()

            } else {
                menuCollectMap = HashMap()

            }
        }

        fun checkCollect(id: String): Boolean {
            // A key counts as a favorite only when it maps to a non-null model.
            if (menuCollectMap[id] == null) {
                return false
            }
            return true
        }

        fun removeCollect(id: String) {
            menuCollectMap.remove(id)
            saveCollect()
        }

        fun addCollect(menu: MenuModel) {
            // The key is cpId rendered as text, so cpId 42 becomes "42". Adding an existing key
            // returns without rebuilding or saving.
            if (checkCollect("${menu.cpId}")) {
                return
            }
            val collectModel = CollectModel()
            collectModel.menu = menu
            menuCollectMap["${menu.cpId}"] = collectModel
            saveCollect()

        }


        fun getCollectList(): MutableCollection<CollectModel> {
            // This is the map's live values view, so later adds and removes show up in it.
            return menuCollectMap.values
        }


        /**
         * 将Java对象转换成byteArray
         */
        fun objectToBytesArray(obj: Any?): ByteArray? {
            val baos = ByteArrayOutputStream()
            var bytes: ByteArray? = null
            try {
                // The streams are closed only on success; an IOException is printed and the method
                // returns null.
                val oos = ObjectOutputStream(baos)
                oos.writeObject(obj)
                oos.flush()
                bytes = baos.toByteArray()
                oos.close()
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return bytes
        }

        /**
         * 将byteArray还原成Java对象
         */
        fun toObject(bytes: ByteArray?): Any? {
            var obj: Any? = null
            // Returns null after an IOException or ClassNotFoundException; other exceptions
            // propagate to the caller.
            try {
                val bais = ByteArrayInputStream(bytes)
                val ois = ObjectInputStream(bais)
                obj = ois.readObject()
                ois.close()
                bais.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            return obj
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // These are assigned before initThird, which reads application.
        application = this
        Utils.init(this)
        // MMKV must be initialized before initThird reads the stored flag and favorites.
        val root = MMKV.initialize(this)
        println("mmkv root: $root")

        OkHttpUtils.initClient(OkHttpClient())

        initThird()


    }
}
