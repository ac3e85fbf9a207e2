/*
 * Runs a feedback form where the user picks one category, writes a description, may add a contact
 * and up to three images, then submits. Categories load from the server into a single-choice grid.
 * Images come from the Matisse picker; the picked Item list and the path list are both kept so the
 * picker and the preview reopen with the current selection. On submit, any images are uploaded
 * first and the returned URLs stored in uploadImages. doUploadFadeBack then posts them with the
 * text, so the upload must finish before the post. A successful post closes the screen.
 */
package com.galdero.lmsy.ui.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.AddImageAdapter
import com.galdero.lmsy.adapters.FadeBackTypeAdapter
import com.galdero.lmsy.api.API
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.api.ApiQiniuCallBack
import com.galdero.lmsy.api.ApiService
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Classify
import com.galdero.lmsy.data.WishResource
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.GifSizeFilter
import com.google.gson.Gson
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class FadeBackActivity:BaseActivity() {


    /**
     * Created in onCreate because it needs the activity as context, so it stays null until then.
     */
    private var addItemImage: AddImageAdapter?=null
    private val fadeBackTypeAdapter=FadeBackTypeAdapter(R.layout.item_fade_back_type, arrayListOf<Classify>())
    /**
     * Matisse items for the current selection, passed back to the picker and the preview.
     * onActivityResult replaces the list wholesale.
     */
    var imagesSelected = mutableListOf<Item>()
    /**
     * URLs returned by the image upload. Only loadImageUrls fills it, and doUploadFadeBack reads
     * it to build pic_url.
     */
    private var uploadImages= mutableListOf<String>()
     companion object{
        // Request code for the picker; the preview uses 23. onActivityResult tells the two apart
        // by these codes.
        const val REQUEST_CODE_UPLOAD_IMAGE=0x102
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fade_back)
        findViewById<TitleBar>(R.id.title_bar).setTitle("意见反馈")
        addItemImage=AddImageAdapter(this,R.layout.image_view_photo, arrayListOf<String>())
        //问题分类adapter
        findViewById<RecyclerView>(R.id.recycleType).let {
            it.layoutManager=GridLayoutManager(this,3)
            it.adapter=fadeBackTypeAdapter
        }

        //图片适配器
        findViewById<RecyclerView>(R.id.rvImage).apply {
            this.layoutManager=GridLayoutManager(this@FadeBackActivity,3)
            this.adapter=addItemImage
        }

        addItemImage?.apply {
            // Starts with no images, so the grid shows only what the adapter draws for an empty
            // list.
            setImageData(arrayListOf())
            setRecycleClick(object : AddImageAdapter.OnRecyclerViewItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Position -1 is treated as a request to pick images; any other position opens
                    // the preview of the current selection.
                    if(position==-1){
                        //选择图片
                        RxPermissions(this@FadeBackActivity).request(     android.Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(object : Consumer<Boolean> {
                                // RxPermissions emits a single Boolean for the whole group; it is
                                // true only when every requested permission is granted.
                                override fun accept(aBoolean: Boolean) {
                                    if (aBoolean) {
                                        // Limited to images, at most three, and seeded with
                                        // imagesSelected so reopening keeps earlier picks. The
                                        // result returns under REQUEST_CODE_UPLOAD_IMAGE.
                                        Matisse.from(this@FadeBackActivity)
                                                .choose(MimeType.ofImage())
                                                .countable(true)
                                                .capture(false)
                                                .selectedItem(imagesSelected)
                                                .captureStrategy(CaptureStrategy(true, "com.galdero.lmsy.fileprovider","wish_image"))
                                                .theme(R.style.Matisse_Dracula)
                                                .maxSelectable(3)
                                                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                                .restrictOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                .thumbnailScale(0.85f)
                                                .imageEngine(GlideEngine())
                                                .showSingleMediaType(true)
                                                .forResult( REQUEST_CODE_UPLOAD_IMAGE)
                                    } else {
                                        SysUtils.showToast("请打开拍照权限")
                                    }
                                }
                            })


                    }else{
                        //预览
                        val intent = Intent(this@FadeBackActivity, SelectedPreviewActivity::class.java)
                        // Carries the current selection to Matisse's preview screen. The result
                        // comes back with request code 23.
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("state_selection", ArrayList(imagesSelected))
                        bundle.putInt("state_collection_type", 1)
                        intent.putExtra("extra_default_bundle", bundle)
                        intent.putExtra("extra_result_original_enable", true)
                        startActivityForResult(intent, 23)
                    }

                }
            })
        }

        //输入框内容改变监听
        findViewById<EditText>(R.id.etContent).addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length over 200; e.g. 57 characters gives "57/200", and null
                // text counts as 0.
                findViewById<TextView>(R.id.tvCount).setText("${s?.toString()?.length?:0}/200")
            }
        })

        //点击提交
        findViewById<Button>(R.id.btnSubmit).setOnClickListener{
            //点击提交
            val filterList = fadeBackTypeAdapter.data.filter {
                it.isSelected
            }
            if(filterList.isNotEmpty()){
                val type = filterList[0]
                // Checks run in order: category, then description. TextUtils.isEmpty passes text
                // that is only spaces.
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.etContent).editableText?.toString())){
                    SysUtils.showToast("请输入问题描述")
                }else {
                    // With images, the post waits for the upload; without them, the feedback is
                    // posted at once.
                    val isExitImage=addItemImage?.getImages()!!.isNotEmpty()
                    if(isExitImage){
                        loadImageUrls(type,addItemImage?.getImages()!!)
                    }else{
                        doUploadFadeBack(type.id,findViewById<EditText>(R.id.etContent).editableText.toString())
                    }
                }
            }else{
                SysUtils.showToast("请选择反馈类型")
            }

        }
        getQuestionType()

        fadeBackTypeAdapter.setOnItemClickListener { adapter, view, position ->
            //点击问题分类
            for (item in  fadeBackTypeAdapter.data){
                item.isSelected=false
            }
            fadeBackTypeAdapter.getItem(position).isSelected=true
            fadeBackTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends the feedback. The contact is added only when filled in, and pic_url only when
     * uploadImages is non-empty. pic_url holds a JSON array of WishResource objects carrying each
     * URL as resource_uri. On failure the message is shown and the screen stays open for another
     * try.
     */
    private fun doUploadFadeBack(type:String,content:String){
        //真正提交
        showLoading("提交中...")
        var params=HashMap<String,String>()
        params.put("classify_id",type)
        params.put("content",content)
        if(!TextUtils.isEmpty(findViewById<EditText>(R.id.editContact).editableText?.toString()))params.put("contact",findViewById<EditText>(R.id.editContact).editableText.toString())
        if(uploadImages.size>0){
            val list= mutableListOf<WishResource>()
            for(url in uploadImages){
                list.add(WishResource(resource_uri = url))
            }
            params.put("pic_url", Gson().toJson(list))
        }

        APIImp.submmitFadeBack(params,object :ApiCallBackIgnoreBody{
            override fun onSuccess(msgCode: Int, msg: String?) {
                dismissLoading()
                SysUtils.showToast("感谢您的反馈，工作人员将抓紧处理您的问题")
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
                dismissLoading()
            }

        })
    }

    private fun getQuestionType(){
        //获取问题分类
        var params=HashMap<String,String>()
        params.put("type","3")
        APIImp.getClassifyList(params,object :ApiCallBackList<Classify>{
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Classify>?) {
                // The failure callback does nothing, so the grid stays empty and submit keeps
                // asking for a category.
                fadeBackTypeAdapter.setNewInstance(data)

            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }

        })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both results are handled the same way: the paths go to the adapter for display and the
        // items go back into imagesSelected. Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPLOAD_IMAGE) {
                val mSelected = Matisse.obtainPathResult(data)
                imagesSelected = Matisse.obtainItemsResult(data)
                addItemImage?.setImageData(mSelected)
            }else if(requestCode==23){
                //点击预览
                val mSelected = Matisse.obtainPathResult(data)
                imagesSelected = Matisse.obtainItemsResult(data)
                addItemImage?.setImageData(mSelected)
            }
        }
    }

    /**
     * Keeps the loading dialog up across the upload and the following post; doUploadFadeBack
     * dismisses it. A null URL list leaves uploadImages unchanged. On upload failure only the
     * dialog is dismissed, and nothing is posted.
     */
    private fun loadImageUrls(fadeType:Classify,paths:List<String>) {
        showLoading("上传中...")
        uploadImage(paths,object :ApiQiniuCallBack{
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<String>?) {
                val builder= java.lang.StringBuilder()
                builder.append("七牛地址").append(System.lineSeparator())
                if(data!=null){
                    uploadImages=data
                }
                doUploadFadeBack(fadeType.id,findViewById<EditText>(R.id.etContent).editableText.toString())
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading() }

        })



    }

    /**
     * Builds the token request from ApiService and hands it to API.uploadImage with the paths. The
     * token request carries no parameters. The result comes back through the given callback.
     */
    private fun uploadImage(filePath: List<String?>,apiQiniuCallBack: ApiQiniuCallBack){
        API.uploadImage(ApiConfig.getInstants().create(ApiService::class.java).getQiniuToken(HashMap()),filePath,apiQiniuCallBack)
    }
}
