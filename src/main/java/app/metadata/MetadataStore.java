/*
 * Storage contract for Metadata records keyed by path, looked up by path, prefix, or owner plus
 * sha1, then saved or removed.
 */
package app.metadata;

import landatro.fs.core.Metadata;

public interface MetadataStore {
    Metadata[] getAll();

    Metadata[] getAllDownloads();

    Metadata find(String owner, String sha1);

    Metadata[] listByPrefix(String prefix);

    Metadata[] findAll(String prefix);

    Metadata get(String path);

    void save(Metadata metadata);

    void remove(String path);

    void removeByPrefix(String prefix);
}
