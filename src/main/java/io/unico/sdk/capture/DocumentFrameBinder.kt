/*
 * Maps an integer document type id to the frame drawable and the centering instruction shown on a
 * capture screen. Both functions compare the id against DocumentType ids in a fixed order and act
 * on the first match. setFrameImage returns the drawable it applied so the caller can reuse it.
 */
package io.unico.sdk.capture

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.privora.acessobio_android.R
import com.privora.acessobio_android.onboarding.types.DocumentType

object DocumentFrameBinder {

    @JvmStatic
    fun setFrameImage(ivFrame: ImageView, type: Int): Int {
        // Preview stays 0 for an unmatched id. In that case the ImageView keeps its previous
        // image.
        var preview: Int
        preview = 0
        // If two DocumentType entries shared an id, the earlier branch would win.
        if (type == DocumentType.RG_FRENTE.id) {
            ivFrame.setImageResource(R.drawable.frame_rg_frente)
            preview = R.drawable.frame_rg_frente
        } else if (type == DocumentType.RG_VERSO.id) {
            ivFrame.setImageResource(R.drawable.frame_rg_verso)
            preview = R.drawable.frame_rg_verso
        } else if (type == DocumentType.CNH.id) {
            ivFrame.setImageResource(R.drawable.frame_cnh)
            preview = R.drawable.frame_cnh
        } else if (type == DocumentType.CNH_FRENTE.id) {
            ivFrame.setImageResource(R.drawable.frame_cnh_frente)
            preview = R.drawable.frame_cnh_frente
        } else if (type == DocumentType.CNH_VERSO.id) {
            ivFrame.setImageResource(R.drawable.frame_cnh_verso)
            preview = R.drawable.frame_cnh_verso
        } else if (type == DocumentType.CPF.id) {
            ivFrame.setImageResource(R.drawable.frame_cpf)
            preview = R.drawable.frame_cpf
        }
        // Visibility is set even when no branch matched.
        ivFrame.setVisibility(View.VISIBLE)
        return preview
    }

    @JvmStatic
    fun setCentralizeText(
        txt_centralize: TextView,
        type: Int,
        text: String?
    ) {
        // NONE maps to the generic text. An id matching no entry leaves the current text
        // untouched.
        when {
            (type == DocumentType.RG_FRENTE.id) -> txt_centralize.setText(R.string.str_centralize_rg_frente)
            (type == DocumentType.RG_VERSO.id) -> txt_centralize.setText(R.string.str_centralize_rg_verso)
            (type == DocumentType.CNH.id) -> txt_centralize.setText(R.string.str_centralize_cnh)
            (type == DocumentType.CNH_FRENTE.id) -> txt_centralize.setText(R.string.str_centralize_cnh_frente)
            (type == DocumentType.CNH_VERSO.id) -> txt_centralize.setText(R.string.str_centralize_cnh_verso)
            (type == DocumentType.CPF.id) -> txt_centralize.setText(R.string.str_centralize_cpf)
            (type == DocumentType.NONE.id) -> txt_centralize.setText(R.string.str_generic_type)
        }
        // A non-empty custom text overrides the resource string set just above. Null or "" keeps
        // the resource text.
        if (text != null && text != "") {
            txt_centralize.text = text
        }
    }
}
