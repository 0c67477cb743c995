/*
 * Value object describing one offline resource entry, with field-by-field equality, hashing and a
 * readable toString.
 */
package app.offline.resource;

import com.dradalio.app.sns.feature.offline_resource.model.CacheStatus;

import kotlin.jvm.internal.Intrinsics;


public final class ResourceInfo {

    /**
     * Fields are public and mutable; changing one while the object is a hash key changes its hash
     * code, so lookups for it miss.
     */
    public String id;

    public long uTimes;

    public String md5;

    public String web;

    public CacheStatus cacheStatus;

    public int type;

    public String filePath;

    /**
     * Equal only to another ResourceInfo whose seven fields all match; Intrinsics.areEqual treats
     * two nulls as equal, and a null argument returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResourceInfo) {
                ResourceInfo other = (ResourceInfo) obj;
                if (Intrinsics.areEqual(this.id, other.id) && this.uTimes == other.uTimes && Intrinsics.areEqual(this.md5, other.md5) && Intrinsics.areEqual(this.web, other.web) && Intrinsics.areEqual(this.cacheStatus, other.cacheStatus) && this.type == other.type && Intrinsics.areEqual(this.filePath, other.filePath)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses a 31-multiplier hash with null fields counted as 0 and uTimes folded by XORing its high
     * and low 32 bits; e.g. uTimes 1, type 2 and every other field null gives 28629213.
     */
    @Override
    public int hashCode() {
        return (((((((this.id != null ? this.id.hashCode() : 0) * 31 + (int) (this.uTimes ^ (this.uTimes >>> 32))) * 31 + (this.md5 != null ? this.md5.hashCode() : 0)) * 31 + (this.web != null ? this.web.hashCode() : 0)) * 31 + (this.cacheStatus != null ? this.cacheStatus.hashCode() : 0)) * 31 + this.type) * 31) + (this.filePath != null ? this.filePath.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ResourceInfo(id=").append(this.id).append(", uTimes=").append(this.uTimes).append(", md5=").append(this.md5).append(", web=").append(this.web).append(", cacheStatus=").append(this.cacheStatus).append(", type=").append(this.type).append(", filePath=").append(this.filePath).append(")").toString();
    }

    public ResourceInfo(String id, long uTimes, String md5, String web, CacheStatus cacheStatus, int type, String filePath) {
        this.id = id;
        this.uTimes = uTimes;
        this.md5 = md5;
        this.web = web;
        this.cacheStatus = cacheStatus;
        this.type = type;
        this.filePath = filePath;
    }
}
