/*
 * Loads one occupation's detail and shows it as a short list of titled text sections. initData
 * reads the id from the arguments, attaches MajorBriefAdapter to the RecyclerView and starts
 * getMajorIntro. getMajorIntro requests the occupation with the id in the method path. On success
 * the response's three text fields become MajorIntroduction entries that replace the adapter's
 * list; on failure only the loading indicator is dismissed.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.MajorBriefAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.bean.MajorIntroduction
import com.galdero.educationbaselib.bean.OccupationDetail

class OccupationIntroFragment : NewLazyFragment() {
    /**
     * Read from the pass_string argument in initData; an empty string when that argument is
     * missing.
     */
    private var occupationId=""
    private val majorDirectionAdapter= MajorBriefAdapter()

    companion object{
        fun getInstantce(id: String):OccupationIntroFragment{
            val fragment=OccupationIntroFragment()
            val bundle=Bundle()
            bundle.putString("pass_string",id)
            fragment.arguments=bundle
            return fragment
        }
    }

    override fun getContentViewId(): Int =R.layout.recycle_wrap_new

    override fun initData() {
        super.initData()
        // Must be read before getMajorIntro runs, since the request path is built from this id.
        occupationId=arguments?.getString("pass_string")?:""

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager=LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter=majorDirectionAdapter
        getMajorIntro()
    }

    private fun getMajorIntro(){
        showLoading()
        val params= hashMapOf<String,String>()
        params["method"]="occupation/"+occupationId

        API.getData(
                NewWishAPIImp.newWishApi.getOccupationInfo(params),
                OccupationDetail::class.java,
                object : ApiCallBack<OccupationDetail>{
                    override fun onFaild(msgCode: Int, msg: String?) {
                        dismissLoading()
                    }

                    override fun onSuccess(msgCode: Int, msg: String?, data: OccupationDetail?) {
                        dismissLoading()
                        // A null body is ignored, so the adapter keeps whatever it already holds.
                        data?.let {data->

                            val contentList= mutableListOf<MajorIntroduction>()
                            // Insertion order is the display order: description, then skills, then
                            // job content, each paired with a fixed title.
                            contentList.add(
                                MajorIntroduction(content = data.occupation_describe, title = "职业简介")
                            )
                            contentList.add(
                                MajorIntroduction(content = data.about_skill, title = "相关技能")
                            )
                            contentList.add(
                                MajorIntroduction(content = data.job_content, title = "工作内容")
                            )
                            majorDirectionAdapter.setList(contentList)
                        }

                    }
                }
        )
    }
}
