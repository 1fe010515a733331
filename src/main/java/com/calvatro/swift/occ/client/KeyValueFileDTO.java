/*
 * Represents one file entry of a key-value store, holding the store key and the uri, groupPath and
 * fileName derived from it, and converts between that form and FileAttributesDTO. setKey is the
 * parsing point: it rewrites "--" to "/" and splits the result. Only key takes part in JSON
 * serialization, because the other three fields are marked serialize = false.
 */
package com.calvatro.swift.occ.client;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvatro.swift.occ.client.model.dto.FileAttributesDTO;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

public class KeyValueFileDTO implements Serializable {
    /**
     * 在java程序内部的路径参数分割符
     */
    public static final String PATH_DELIMITER = "/";

    /**
     * 配置文件在配置中心存储的key
     */
    private String key;

    /**
     * 文件在对外服务接口使用的key
     */
    @JSONField(serialize = false)
    private String uri;
    /**
     * 业务层面的文件组路径
     */
    @JSONField(serialize = false)
    private String groupPath;

    /**
     * 业务层面的文件名
     */
    @JSONField(serialize = false)
    private String fileName;

    public String getUri() {
        return uri;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        // Example: key "app--conf--db.yml" gives uri "app/conf/db.yml", fileName "db.yml" and
        // groupPath "app/conf". A key with one segment, such as "db.yml", throws because there is
        // no group part.
        this.uri = StringUtils.replace(key, KeyValueConfigCenterDriver.KEY_DELIMITER, PATH_DELIMITER);
        String[] parts = StringUtils.split(this.uri, PATH_DELIMITER);
        if (parts.length < 2) {
            throw new IllegalArgumentException("错误的配置key: " + this.uri);
        }
        String filename = parts[parts.length - 1];
        String groupPath = StringUtils.join(ArrayUtils.subarray(parts, 0, (parts.length - 1)), PATH_DELIMITER);

        this.setFileName(filename);
        this.setGroupPath(groupPath);
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getGroupPath() {
        return groupPath;
    }

    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FileAttributesDTO convert2FileAttributesDTO(String namespace, String env, String module) {
        FileAttributesDTO target = new FileAttributesDTO();
        BeanUtils.copyProperties(this, target);
        target.setNsCode(namespace);
        target.setEnvCode(env);
        target.setModule(module);
        // The current time in milliseconds modulo Integer.MAX_VALUE fits a non-negative int, so
        // every conversion stamps a fresh version rather than one read from the store.
        target.setFileVersion((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
        return target;
    }

    /**
     * 将来源文件列表转换成 FileAttributesDTO 列表
     *
     * @param namespace
     * @param env
     * @param module
     * @param dtoList
     * @return
     */
    public static List<FileAttributesDTO> convert2FileAttributesDTOList(String namespace, String env, String module, List<KeyValueFileDTO> dtoList) {
        List<FileAttributesDTO> target = new LinkedList<>();
        // A null source list yields an empty list, not null.
        if (dtoList != null) {
            for (KeyValueFileDTO dto : dtoList) {
                target.add(dto.convert2FileAttributesDTO(namespace, env, module));
            }
        }
        return target;
    }

    /**
     * 将查询配置文件参数对应的DTO 转换为此DTO
     *
     * @param dto
     * @param keyValueConfigCenterDriver
     * @return
     */
    public static KeyValueFileDTO convertFromFileAttributesDTO(FileAttributesDTO dto, KeyValueConfigCenterDriver keyValueConfigCenterDriver) {
        KeyValueFileDTO target = new KeyValueFileDTO();
        BeanUtils.copyProperties(dto, target);
        // Assigned to the field after the property copy and without setKey, so the copied uri,
        // groupPath and fileName are not re-derived from this key.
        target.key = keyValueConfigCenterDriver.getFileKey(dto.getGroupPath(), dto.getFileName());
        return target;
    }
}
