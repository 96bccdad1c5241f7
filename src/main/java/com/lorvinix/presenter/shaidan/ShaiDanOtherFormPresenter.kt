/*
 * Handles three single-text review forms: insurance claim, other, and experience sharing. Each
 * inflate method replaces the parent's children with one inflated layout, each bind method writes
 * the model's gouMaiXinDe into that layout's text field, and each read method reads it back into a
 * new FormModel. The claim and other forms share shaidan_input_item and the field etSdpii,
 * differing only in hint and type. The inflate and read calls must therefore match for the right
 * type to be set.
 */
package com.lorvinix.presenter.shaidan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.zenvabex.app.R
import com.lorvinix.model.FormModel
import com.lorvinix.util.StringHelper
import unnamed.Logger

class ShaiDanOtherFormPresenter: BaseShaiDan(){

    fun inflateInputForm(context: Context, parent: ViewGroup){
        ensureViewCreator(context)
        Logger.debug(Logger.tag, "")
        // Inflating with a null root means the layout's own layout_ attributes are not applied
        // when it is added to parent.
        val view = LayoutInflater.from(context).inflate(R.layout.shaidan_input_item, null)
        val etSdipi = view.findViewById<EditText>(R.id.etSdpii)
        etSdipi.hint = "请详细描写保险的理赔过程"
        parent.removeAllViews()
        parent.addView(view)
    }

    fun inflateOtherForm(context: Context, parent: ViewGroup){
        ensureViewCreator(context)
        Logger.debug(Logger.tag, " 创建其他晒单表单 ")
        val view = LayoutInflater.from(context).inflate(R.layout.shaidan_input_item, null)
        parent.removeAllViews()
        parent.addView(view)
    }

    fun inflateExperienceForm(context: Context, parent: ViewGroup){
        ensureViewCreator(context)
        Logger.debug(Logger.tag, " 创建经验分享表单 ")
        val view = LayoutInflater.from(context).inflate(R.layout.shaidan_form0, null)
        parent.removeAllViews()
        parent.addView(view)
    }

    fun bindInputItem(eModel: FormModel, context: Context, parent: ViewGroup){
        ensureViewCreator(context)
        // The lookup is null-checked, so binding before the matching inflate call does nothing.
        val etSdipi = parent.findViewById<EditText?>(R.id.etSdpii)

        if(null!=etSdipi){
            etSdipi.setText(eModel.gouMaiXinDe)
        }
    }

    fun bindInputItemRaw(eModel: FormModel, context: Context, parent: ViewGroup){
        ensureViewCreator(context)
        val etSdipi = parent.findViewById<EditText?>(R.id.etSdpii)

        if(null!=etSdipi){
            etSdipi.setText(eModel.gouMaiXinDe)
        }
    }

    fun bindExperienceForm(eModel: FormModel, context: Context, parent: ViewGroup) {
        ensureViewCreator(context)
        val etSdiafdes = parent.findViewById<EditText?>(R.id.etSdafDes)
        if(null!=etSdiafdes){
            etSdiafdes.setText(eModel.gouMaiXinDe)
        }
    }

    /**
     * Unlike the bind methods, the read methods do not null-check the field, so the matching
     * inflate must have run first.
     */
    fun readInputForm(parent:View) : FormModel{
        Logger.debug(Logger.tag, "")
        val eModel = FormModel()
        val etSdipi = parent.findViewById<EditText>(R.id.etSdpii)
        eModel.gouMaiXinDe = etSdipi.text?.toString()

        if(StringHelper.isEmpty(eModel.gouMaiXinDe)){
            eModel.msgError = ""
            return eModel
        }
        eModel.type = PresenterShaiDan.Type.保险理赔晒单
        // Claim and other reviews both set typeOriginal "3"; only type tells them apart.
        eModel.typeOriginal = "3"
        eModel.msgError = ""
        return eModel
    }

    fun readOtherForm(parent:View) : FormModel{
        Logger.debug(Logger.tag, " 获取其他晒单 ")
        val eModel = FormModel()
        val etSdipi = parent.findViewById<EditText>(R.id.etSdpii)
        eModel.gouMaiXinDe = etSdipi.text?.toString()

        if(StringHelper.isEmpty(eModel.gouMaiXinDe)){
            eModel.msgError = ""
            return eModel
        }
        eModel.type = PresenterShaiDan.Type.其他晒单
        eModel.typeOriginal = "3"
        eModel.msgError = ""
        return eModel
    }

    fun readExperienceForm(parent:View) : FormModel{
        Logger.debug(Logger.tag, " 获取经验分享表单 ")
        val eModel = FormModel()
        // type is set before validation, so even a failed read carries it; typeOriginal is never
        // set here.
        eModel.type = PresenterShaiDan.Type.经验分享
        val etSdiafdes = parent.findViewById<EditText>(R.id.etSdafDes)
        eModel.gouMaiXinDe = etSdiafdes.text?.toString()
        if(StringHelper.isEmpty(eModel.gouMaiXinDe)){
            eModel.msgError = ""
            return eModel
        }

        eModel.msgError = ""
        return eModel
    }
}
