/*
 * Carries a school's id, its optional name, abbreviation and default language, and its TenantModel
 * across a Parcel. writeToParcel writes the four strings and then delegates to the tenant. The
 * Parcel constructor reads the strings back in that order and hands the rest of the parcel to
 * TenantModel.CREATOR.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SchoolInfoModel(val id: String,
                      val name: String?,
                      val abbreviation: String?,
                      val defaultLanguage: String?,
                      val tenant: TenantModel) : Parcelable {

    /**
     * Only id is asserted non-null; the three nullable strings keep a null read as null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            TenantModel.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(abbreviation)
        dest.writeString(defaultLanguage)
        tenant.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SchoolInfoModel> = object : Parcelable.Creator<SchoolInfoModel> {
            override fun createFromParcel(source: Parcel): SchoolInfoModel = SchoolInfoModel(source)
            override fun newArray(size: Int): Array<SchoolInfoModel?> = arrayOfNulls(size)
        }
    }
}
