/*
 * Backs the screen where a user changes a map's title and cover image, keeping the current title,
 * cover URL and upload state between steps. A cover change runs in this order: permission check,
 * image picker, crop, upload, save, and a handleMessage reply that redraws the cover. A title
 * change opens an editor activity, reads the returned "title" extra, saves it, and the save reply
 * closes the screen through onLoad. onLoad returns the id, title and cover URL to the caller
 * unless uploadState is "1".
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyTitleFaceimgLayoutBinding
import com.mvc.activity.EditProfileActivity
import com.mvc.callback.BatmanInterface
import com.mvc.info.Info
import com.mvc.util.FileUtils
import com.mvc.util.LoadingDialog
import com.mvc.util.UriUtil
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.BatmanPermissionHelper
import com.lorvinix.util.ListCacheManager
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.PresenerQiNiuUpdate
import com.lorvinix.util.map.PresenterFaceImgAndTitle
import com.lorvinix.util.map.PresenterImgQn
import com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg
import com.lorvinix.viewmodel.map.VmBaseMap
import com.qiniu.android.http.ResponseInfo
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.ImageRoundTransform
import unnamed.ImageSizeFilter
import unnamed.MatisseImageLoader
import unnamed.ToastHelper

/**
 * Implements the permission callback batmanFuction0 and the UCrop fragment callback. The crop
 * itself runs as a separate activity, so its result comes back through onActivityResult.
 */
class LazyMapStrategyTitleFaceimgLayoutViewModel : VmBaseMap<LazyMapStrategyActivity_Title_FaceImg, LazyMapStrategyTitleFaceimgLayoutBinding>, BatmanInterface, UCropFragmentCallback {
    var titleLayout: RelativeLayout? = null
    var title: String? = ""
    var imgUrl: String? = ""
    var presenter: PresenterFaceImgAndTitle? = null

    /**
     * The five sizes below start at 0 and are set once in onCreate; every Picasso load after that
     * reuses them.
     */
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    var cornerRadius: Int = 0
    var imageWidth: Int = 0
    var imageHeight: Int = 0

    var faceImgSelector: BatmanPermissionHelper? = null// 获取相册权限
    var progressDialog: ToastHelper? = null// 提示信息

    var uploadState: String? = ""//修改封面状态，上传中

    constructor(context: Context?, session: UserSession?) : super(context, session)

    /**
     * Request codes for activity results. onActivityResult branches only on 302 (picker) and 40005
     * (crop); any other code goes to its final RESULT_OK title branch.
     */
    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 302
        const val REQUEST_CODE_EDIT_TITLE = 305
        const val REQUEST_CODE_EDIT_IMAGE = 306
        const val REQUEST_CODE_CROP_IMAGE = 40005 // 图片裁剪

    }


    override fun onCreate() {
        super.onCreate()// 初始化信息加载
        try {
            // Usable width is the screen width minus two dp15 and two dp6 margins, split into
            // three columns. For example, if d1 is 999 px, itemWidth is 333, itemHeight is 472
            // (333 * 1.42 truncated) and imageHeight is 234 (333 * 156 / 222).
            val d1 = (ScreenHelper.getDefaultDisplay().width - context!!.resources.getDimension(R.dimen.dp15) * 2
                    - context!!.resources.getDimension(R.dimen.dp6) * 2)
            itemWidth = (d1 / 3).toInt()// 按比例显示, 宽度分 3 份计算
            itemHeight = (itemWidth * 1.42).toInt()// 按固定比例显示
            imageWidth = itemWidth
            // 222 / 156 is about 1.42, close to the 1.43 : 1 aspect ratio that cropImage uses, so
            // cropped covers fit this box with little trimming.
            imageHeight = itemWidth * 156 / 222
            cornerRadius = context!!.resources.getDimension(R.dimen.dp8).toInt()// 图片圆角
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.width = imageWidth//划分宽度显示
            lp.height = imageHeight//划分高度显示
            lp.rightMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()// 右边

            lp.addRule(RelativeLayout.BELOW, R.id.relativeLayoutLmstflTitle)//在标题下方
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)//右对齐,
            binding?.titleLayout?.layoutParams = lp
            // imgUrl starts as "", so the gray placeholder is drawn unless bindData has already
            // set a URL.
            if (StringHelper.isEmpty(imgUrl)) {
                Picasso.with(context).load(R.drawable.live_pic_light_gray).resize(imageWidth, imageHeight).centerCrop().transform(ImageRoundTransform(cornerRadius)).into(binding?.arrowImage)// 如果封面为空，那么设置 default 图片
            } else {
                Picasso.with(context).load(imgUrl).resize(imageWidth, imageHeight).centerCrop().transform(ImageRoundTransform(cornerRadius)).into(binding?.arrowImage)
            }

            logDebug(" wid= " + imageWidth + "  ,  hei= " + imageHeight)
        } catch (e: Exception) {
        }

        // The helper is bound to the layout found under the divider. After a permission check its
        // answer arrives in batmanFuction0.
        faceImgSelector = BatmanPermissionHelper(context)// 识别权限
        titleLayout = binding?.divider?.findViewById(R.id.relativeLayoutLTW)
        faceImgSelector!!.bindView(this, titleLayout)// 绑定事件

        helper?.readUserToken()
        val tk = helper?.userTokenValue
        helper?.readUserPassword()
        // Clears the cached "publish" map list for the current user token, which is read just
        // above.
        ListCacheManager(null).clearMapCache(tk, "publish", 1)// 清空vm cache data
    }

    fun bindData(title: String?, img: String?, mapid: String?, mapState: String?) { // 绑定标题、封面、图集id
        this.title = title
        this.imgUrl = img
        this.mapId = mapid
        logDebug("mapID   =" + this.mapId)
        logDebug("title   =" + this.title)
        logDebug("imgUrl  =" + this.imgUrl)
        binding?.countText?.text = this.title
        // mapState "1" marks a cover upload still in progress. authorText is shown, faceImage is
        // hidden, and uploadState "1" keeps onLoad from closing the screen until handleMessage
        // resets it.
        if ("1" == mapState) {
            uploadState = mapState
            binding?.authorText?.visibility = View.VISIBLE
            binding?.faceImage?.visibility = View.INVISIBLE
        }
    }

    fun logDebug(message: String?) {
        if (AppConfig.isUpdateCheckEnabled) {
            val text = " - - - $message"
        }
    }

    /**
     * Allows one JPEG, BMP, PNG or WEBP image, or a camera capture through the app's file
     * provider. The ImageSizeFilter is built from 100, 100 and 20 * 1024 * 1024 bytes. The result
     * returns to onActivityResult under the given code.
     */
    private fun openImagePicker(code: Int) {// 打开图片选择器
        Matisse.from(view).choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP), false)
                .theme(R.style.Matisse_Zhihu)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .addFilter(ImageSizeFilter(100, 100, 20 * 1024 * 1024))
                .gridExpectedSize(context!!.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.zenvabex.app.fileprovider", "SampleGallery"))
                .imageEngine(MatisseImageLoader())
                .thumbnailScale(0.85f)
                .originalEnable(true)
                .forResult(code)
    }

    /**
     * One ToastHelper is created on first use and reused for every later message.
     */
    fun showProgressMessage(message: String?) {// top toast 提示信息
        if (progressDialog == null)
            progressDialog = ToastHelper()
        progressDialog?.showTruncatedToast(message)
    }

    /**
     * Sends the current title together with the current cover URL. The trailing 2 pairs with the
     * what == 2 branch of handleMessage. The presenter is created on first use here or in
     * saveFaceImg, then shared by both.
     */
    fun saveTitle() {// 保存 title
        val pb = MapModel()
        pb.idString = mapId
        pb.uid = ""
        pb.title = title
        pb.img = imgUrl
        if (presenter == null) {
            presenter = PresenterFaceImgAndTitle(context, null);
            presenter!!.setUtil(helper)
        }
        presenter?.editTitle(pb, "avatar", true, dataHelper, 2)// 修改标题 2
        presenter?.saveStatus("1", mapId)
    }

    /**
     * An empty upload key is ignored, so a failed or keyless upload never overwrites the cover.
     * The trailing 1 pairs with the what == 1 branch of handleMessage.
     */
    fun saveFaceImg(img: String?) {// 保存封面
        if (StringHelper.isEmpty(img)) {
            return
        }
        val pb = MapModel()
        pb.idString = mapId
        pb.uid = ""
        pb.title = mapAddress
        pb.img = img
        if (presenter == null) {
            presenter = PresenterFaceImgAndTitle(context, null);
            presenter!!.setUtil(helper)
        }
        presenter?.editTitle(pb, "avatar", false, dataHelper, 1)// 修改封面 1
        presenter?.saveStatus("1", mapId)

    }

    /**
     * Only a first argument whose text equals "Granted", ignoring case, opens the picker; null or
     * any other value does nothing.
     */
    override fun batmanFuction0(p0: Any?, p1: Any?, p2: Any?) {// 权限获取回调 在激活后，打开相册画面
        //开始激活图库
        if (p0 != null) {
            if ("Granted".equals(p0.toString(), ignoreCase = true)) {
                openImagePicker(REQUEST_CODE_PICK_IMAGE)
            }
        }
    }

    /**
     * Records the tap, then starts the permission check. The picker opens later from
     * batmanFuction0, not here.
     */
    fun openFaceImgPicker() {
        AnalyticsUtil.trackEvent(R.string.map_zdy_001, "设置_标题封面_face", "设置_标题封面_face")
        faceImgSelector!!.checkPermissionOnStart()
    }

    /**
     * Request code 100 is not in the companion codes, so the editor's result is handled by the
     * final RESULT_OK branch of onActivityResult, which reads the "title" extra.
     */
    fun openTitleEditor() {// 打开标题编辑
        AnalyticsUtil.trackEvent(R.string.map_zdy_001, "设置_标题封面_title", "设置_标题封面_title")
        var intent = Intent()
        intent.setClass(context!!, EditProfileActivity::class.java)
        intent.putExtra("mapid", mapId)
        intent.putExtra("mapTitle", title)
        view?.startActivityForResult(intent, 100)
    }

    /**
     * A new uploader is built for each call and given the map id, lastFeedback and helper. Its
     * listener drives the toast and, on completion, passes the returned key to saveFaceImg as the
     * new cover.
     */
    fun uploadImage(path: String?) {// 上传图片到七牛
        val presenerQiNiuUpdate = PresenerQiNiuUpdate(context)
        presenerQiNiuUpdate.initParams(mapId, lastFeedback, helper, true)
        presenerQiNiuUpdate.setFacePathAndLog(path)
        presenerQiNiuUpdate.imgListener = (object : PresenterImgQn.PresenterImgQnlistener {
            override fun onProgress(key: String?, percent: Double) {// 显示ui进度
                // percent is a fraction, so 0.456 becomes Math.round(45.6) = 46 and shows "46%".
                var str = "" + Math.round(percent * 100) + "%"
                showProgressMessage("上传图片: $str")
            }

            override fun onFailure(key: String?, info: ResponseInfo?, res: JSONObject?) {// 失败
                showProgressMessage("上传图片: fail!")
            }


            override fun complete(k: String?, info: ResponseInfo?, res: JSONObject?) {
                showProgressMessage("上传图片: 100%")
                logDebug("vm face img：key =" + k)
                saveFaceImg(k)   // 保存封面图片
            }
        })
        presenerQiNiuUpdate.startUpload()

    }


    override fun loadingProgress(loading: Boolean) {

    }

    /**
     * what 1 is the cover-save reply and what 2 is the title-save reply, each carrying an Info
     * under "info" whose status "1" means success. Both branches clear uploadState, and the method
     * always returns false.
     */
    override fun handleMessage(p0: Message?): Boolean {
        if (p0 != null && 1 == p0.what) {// 保存封面

            var bun = p0.data
            var info = bun?.getSerializable("info")
            if (info != null && info is Info) {
                var status = info.status
                if ("1".equals(status, ignoreCase = true)) {
                    showProgressMessage("修改封面成功")
                    val imgname = info.faceImg
                    // imgUrl changes only for a non-empty faceImg, yet the image view is reloaded
                    // with that value either way.
                    if (!StringHelper.isEmpty(imgname)) {
                        imgUrl = imgname
                    }
                    try {
                        Picasso.with(context).load(imgname).resize(imageWidth, imageHeight).centerCrop().transform(ImageRoundTransform(cornerRadius)).into(binding?.arrowImage)//设置图片
                    } catch (e: Exception) {
                        logDebug(" set ImageView exce:" + e.toString())
                    }
                } else {
                    showProgressMessage("修改封面失败:$status")
                }
            } else {
                showProgressMessage("修改封面失败")
            }
            uploadState = ""
            // Brings back the image view that bindData hid for an in-progress upload, whatever the
            // result.
            binding?.faceImage?.visibility = View.VISIBLE

        } else if (p0 != null && 2 == p0.what) {// 修改标题
            LoadingDialog.dismissCenterLoading()
            var bun = p0.data
            var info = bun?.getSerializable("info")
            if (info != null && info is Info) {
                var status = info.status
                if ("1".equals(status, ignoreCase = true)) {
                    showProgressMessage("修改成功")
                } else {
                    showProgressMessage("修改失败:$status")
                }
            } else {
                showProgressMessage("修改失败")
            }
            uploadState = ""
            // uploadState was just cleared, so this onLoad call returns the result and closes the
            // screen.
            onLoad()
        }
        return false
    }

    override fun onCropFinish(p0: UCropFragment.UCropResult?) {

    }


    /**
     * A successful pick or crop returns early. Any other request, including 100 from
     * openTitleEditor, falls through to the title branch at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {// 页面返回结果处理
        logDebug("onActivityResult:" + "  :" + "  =")
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {// 选择照片
            if (resultCode == RESULT_OK && data != null) {
                var path: String? = null
                val cutpath: String?
                var uriList = Matisse.obtainPathResult(data)
                if (uriList != null) {
                    // maxSelectable(1) in openImagePicker means the first path is the only
                    // selection.
                    path = uriList!![0]
                }

                var cpuri = FileUtils.getUriWithPath(path)
                cutpath = cpuri?.path
                logDebug("onActivityResult:" + "  选择" + "  path=" + path)
                cropImage(path)// 选图模式裁剪
                return
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // A cancelled crop returns quietly; only UCrop.RESULT_ERROR shows a toast.
            if (resultCode != RESULT_OK) {
                if (resultCode == UCrop.RESULT_ERROR) {
                    ToastHelper().showTruncatedToast("裁剪fail")
                }
                return
            }
            if (resultCode == RESULT_OK) {
                try {
                    val uri = UCrop.getOutput(data!!)
                    val path = UriUtil.getPath(context, uri)
                    logDebug("onActivityResult:" + "  裁剪" + "  path=" + path)
                    uploadImage(path)// 进行七牛上传, 网络请求
                    return
                } catch (e: Exception) {
                }
            }
        }
        // The label is set even when newTitle is null or empty, but the title field, which
        // saveTitle and onLoad send, changes only for a non-empty value.
        if (RESULT_OK == resultCode) {
            var newTitle: String? = null
            if (data != null) {
                newTitle = data.getStringExtra("title")
            }
            binding?.countText?.text = newTitle
            if (!StringHelper.isEmpty(newTitle)) {
                title = newTitle
            }
            logDebug("onActivityResult:" + "  :" + "  =" + newTitle)
        }
    }

    override fun onLoad() {// 返回标题和封面结果并关闭页面
        // Resume does not call this, so coming back from the picker, crop or title editor keeps
        // the screen open.
        // While uploadState is "1" (set by bindData for mapState "1"), the screen stays open.
        // handleMessage resets it to "" after either save reply, so the next onLoad closes the
        // screen.
        if ("1" == uploadState) {
            return
        }
        // The caller receives the map id, current title and current cover URL under "mapid",
        // "title" and "img".
        val intent = Intent()
        intent.setClass(context!!, EditProfileActivity::class.java)
        intent.putExtra("mapid", mapId)
        intent.putExtra("title", title)
        intent.putExtra("img", imgUrl)
        view?.setResult(Activity.RESULT_OK, intent)
        view?.finish()
    }


    /**
     * A null path does nothing. Otherwise it opens UCrop on the picked file, writing a JPEG at
     * quality 90 to FileUtils.getCropImagePath(), with a 1.43 : 1 ratio capped at 600 by 600, so
     * about 600 by 420 at most.
     */
    fun cropImage(path: String?) {
        if (path != null) {
            try {
                val cpuri = FileUtils.getUriWithPath(path)
                val options = UCrop.Options()
                options.setActiveWidgetColor(context!!.resources.getColor(R.color.blue_27a0c9))
                options.setStatusBarColor(context!!.resources.getColor(R.color.blue_27a0c9))
                options.setToolbarColor(context!!.resources.getColor(R.color.blue_27a0c9))
                options.setToolbarTitle("裁剪图片")
                options.setHideBottomControls(false)
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                options.setCompressionQuality(90)
                val uCrop = UCrop.of(cpuri!!, Uri.fromFile(File(FileUtils.getCropImagePath())))
                        .withAspectRatio(1.43f, 1f)//按封面比例裁剪
                        .withMaxResultSize(600, 600)//设置裁剪最大尺寸
                        .withOptions(options)
                // view must be an Activity for the crop to start. The crop result returns to
                // onActivityResult under REQUEST_CODE_CROP_IMAGE.
                uCrop.start((view as? Activity)!!, REQUEST_CODE_CROP_IMAGE)
            } catch (e: Exception) {
            }

        }
    }
}
