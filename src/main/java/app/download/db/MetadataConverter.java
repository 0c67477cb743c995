package app.download.db;

/**
 * Type converter instance that MetadataDaoImpl holds for DbMetadataInfo. The DAO converts the ext
 * column itself through JsonUtils.GSON, so nothing calls a member of it.
 */
public final class MetadataConverter {
}
