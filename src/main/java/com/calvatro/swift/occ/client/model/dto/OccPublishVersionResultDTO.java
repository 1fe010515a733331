/*
 * Answer to a version query: the chosen files with their locations and versions. For key-value
 * drivers the list is empty when the module has no listing.
 */
package com.calvatro.swift.occ.client.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 拉取配置文件信息的结果
 */
public class OccPublishVersionResultDTO implements Serializable {
    /**
     * 配置文件列表
     */
    private List<FileAttributesDTO> defaultUri;

    public List<FileAttributesDTO> getDefaultUri() {
        return defaultUri;
    }

    public void setDefaultUri(List<FileAttributesDTO> defaultUri) {
        this.defaultUri = defaultUri;
    }
}
