/*
 * Records the preset chosen in a branch picker into a shared object reference, replacing any
 * earlier choice. The holder of that reference can then read the latest selection.
 */
package com.telvatix.elibrary.android.features.bib

import com.telvatix.elibrary.android.model.response.PresetBranchResponseModel
import kotlin.jvm.internal.Ref

internal class BranchPresetSelectListener(
    private val tempSelectedBranch: Ref.ObjectRef<PresetBranchResponseModel.Data.Preset?>
) : Function1<PresetBranchResponseModel.Data.Preset, Unit> {
    override fun invoke(selectedBranch: PresetBranchResponseModel.Data.Preset) {
        tempSelectedBranch.element = selectedBranch
    }
}
