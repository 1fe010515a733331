/*
 * Implements both driver operations on top of a plain key-value store, leaving subclasses to say
 * whether keys may contain slashes, whether empty values can be stored, and how to read one raw
 * value. Files are addressed by a key built from groupPath and fileName, and a module's file list
 * is stored as a JSON array under a separate module key. getVersion lists files from that module
 * key, from the caller's requested file uris, or from both merged by uri; getConfig reads one
 * file's content. Where the store cannot hold an empty value, empty contents are stored as
 * EMPTY_CONTENT_SYMBOL, and reads map it back to an empty string.
 */
package com.calvatro.swift.occ.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvatro.swift.occ.client.constant.OccClientConstant;
import com.calvatro.swift.occ.client.model.dto.FileAttributesDTO;
import com.calvatro.swift.occ.client.model.dto.OccConfigCriteriaClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccConfigRecordClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccPublishVersionDTO;
import com.calvatro.swift.occ.client.model.dto.OccPublishVersionResultDTO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 键值型配置中心驱动的共同拉取配置逻辑，在此抽象出来
 *
 */
public abstract class KeyValueConfigCenterDriver implements ConfigCenterDriver {
    /**
     * Key 不支持/时使用的分隔符
     */
    public static final String KEY_DELIMITER = "--";

    public static final String SLASH = "/";

    public static final String KEY_MODULE_FILES = "FILES";

    public static final String EMPTY_CONTENT_SYMBOL = "###| EMPTY_CONTENT_SYMBOL |###";

    /**
     * 从module级别获取 配置文件list
     * @param module
     * @return
     */
    public String getModuleKey(String module) {
        // For module "app" this yields "app/FILES" when slashes are allowed and "app--FILES"
        // otherwise.
        return module + (ifSupportSlashInKey() ? SLASH : KEY_DELIMITER) + KEY_MODULE_FILES;
    }

    /**
     * 不支持时采用自定义分隔符
     *
     * @return 若Key 支持/作为一部分, 返回true.
     */
    public abstract boolean ifSupportSlashInKey();

    public String getFileKey(OccConfigCriteriaClientDTO dto) {
        return getFileKey(dto.getGroupPath(), dto.getFileName());
    }

    /**
     * 获取配置中心的key
     * 此处将groupPath 和 fileName 视为一个完整配置文件的概念，以SLASH(或KEY_DELIMITER)分割
     *
     * @param groupPath 文件组路径
     * @param filename
     * @return
     */
    public String getFileKey(String groupPath, String filename) {
        // Example with groupPath "a/b" and filename "c.yml": slash-capable stores get "a/b/c.yml".
        // Otherwise each "/" becomes "--", giving "a--b--c.yml", and an empty groupPath yields
        // only "c.yml" with no leading delimiter.
        if (ifSupportSlashInKey()) {
            return groupPath + SLASH + filename;
        } else {
            groupPath = StringUtils.replace(groupPath, SLASH, KEY_DELIMITER);
            return groupPath + (StringUtils.isEmpty(groupPath) ? "" : KEY_DELIMITER) + filename;
        }
    }

    /**
     * 约定: 存在key, 但是value是空值时, value := EMPTY_CONTENT_SYMBOL
     *
     * @return 若配置中心支持空内容的value, 返回true
     */
    public abstract boolean ifSupportEmptyValue();


    /**
     * 从服务端获取原始值. 使用 EMPTY_CONTENT_SYMBOL 约定. 来表示空值不代表key不存在.
     *
     * @param envProperties
     * @param key
     * @return
     */
    public abstract String getRawValueFromServer(Properties envProperties, String key, String module);

    /**
     * 从服务端获取配置值.
     *
     * @param envProperties
     * @param key
     * @param module
     * @return
     */
    public String getValueFromServer(Properties envProperties, String key, String module) {
        String result = getRawValueFromServer(envProperties, key, module);
        // The sentinel is turned into "" here whatever ifSupportEmptyValue returns, so callers
        // cannot tell a stored empty value from the symbol.
        if (EMPTY_CONTENT_SYMBOL.equals(result)) {
            result = "";
        }
        return result;
    }

    /**
     * 拉取配置文件信息
     *
     * @param envProperties 当前环境的配置信息. 配置信息中包含的Key为: namespace, env, appKey 等
     * @param publishVersionDTO    拉取配置的参数
     * @param secretKey
     * @return 配置文件的具体信息
     */
    @Override
    public OccPublishVersionResultDTO getVersion(Properties envProperties, OccPublishVersionDTO publishVersionDTO, String secretKey) {
        OccPublishVersionResultDTO result;
        // SEARCH_TYPE_OR means the module listing plus the requested files. Any other value
        // means only the requested files, or the module listing when none are given.
        if (publishVersionDTO.getSearchType() == OccClientConstant.SEARCH_TYPE_OR) {
            result = getVersionWithSearchTypeOr(envProperties, publishVersionDTO);
        } else {
            result = getVersionWithSearchTypeAnd(envProperties, publishVersionDTO);
        }

        return result;
    }

    private OccPublishVersionResultDTO getVersionWithSearchTypeOr(Properties envProperties, OccPublishVersionDTO publishVersionDTO) {
        OccPublishVersionResultDTO result = getVersionByModule(envProperties, publishVersionDTO);

        // searchType = 0 时, 增加默认配置的配置文件
        List<FileAttributesDTO> queryFiles = getQueryFiles(publishVersionDTO);
        // Additions are collected separately and appended after the scan, so defaultUri is not
        // modified while it is being streamed. A requested file is skipped when any listed file
        // has an equal uri, with two null uris counting as equal, but two equal requested files
        // are both added when neither is listed.
        List<FileAttributesDTO> toAddFiles = new LinkedList<>();
        queryFiles.stream().forEach(queryFile -> {
            // 若配置指定的文件在模块下已存在，则不增加进去
            AtomicBoolean fileExists = new AtomicBoolean(false);
            result.getDefaultUri().stream().forEach(resultFile -> {
                if (ObjectUtils.nullSafeEquals(queryFile.getUri(), resultFile.getUri())) {
                    fileExists.set(true);
                }
            });
            if (!fileExists.get()) {
                toAddFiles.add(queryFile);
            }
        });
        result.getDefaultUri().addAll(toAddFiles);
        return result;
    }

    private OccPublishVersionResultDTO getVersionByModule(Properties envProperties, OccPublishVersionDTO publishVersionDTO) {
        OccPublishVersionDTO queryByModuleDTO = new OccPublishVersionDTO();
        // Works on a copy with both uri lists emptied, so getVersionWithSearchTypeAnd falls
        // through to the module listing while the caller's DTO keeps its lists for the merge step.
        BeanUtils.copyProperties(publishVersionDTO, queryByModuleDTO);
        queryByModuleDTO.setDefaultUri(new LinkedList<>());
        queryByModuleDTO.setAppointUri(new LinkedList<>());

        return getVersionWithSearchTypeAnd(envProperties, queryByModuleDTO);
    }

    private OccPublishVersionResultDTO getVersionWithSearchTypeAnd(Properties envProperties, OccPublishVersionDTO publishVersionDTO) {
        List<FileAttributesDTO> resultFiles = new LinkedList<>();
        List<FileAttributesDTO> queryFiles = getQueryFiles(publishVersionDTO);
        // 明确指定了文件
        if (!CollectionUtils.isEmpty(queryFiles)) {
            resultFiles = getFilesByUri(publishVersionDTO, queryFiles);
        }
        // 没有指定具体的文件，则使用模块级别的
        else {
            resultFiles = getFilesByModule(envProperties, publishVersionDTO, resultFiles);
        }

        OccPublishVersionResultDTO result = new OccPublishVersionResultDTO();
        result.setDefaultUri(resultFiles);
        return result;
    }

    private List<FileAttributesDTO> getFilesByUri(OccPublishVersionDTO publishVersionDTO, List<FileAttributesDTO> queryFiles) {
        List<KeyValueFileDTO> rawFiles = new ArrayList<>();
        for (FileAttributesDTO queryFile : queryFiles) {
            KeyValueFileDTO dto = new KeyValueFileDTO();
            // 获取版本时，直接使用fileUri作为key查询版本
            dto.setKey(queryFile.getUri());
            rawFiles.add(dto);
        }
        return KeyValueFileDTO.convert2FileAttributesDTOList(
                publishVersionDTO.getNsCode(), publishVersionDTO.getEnvCode(), publishVersionDTO.getModule(), rawFiles);
    }

    private List<FileAttributesDTO> getFilesByModule(Properties envProperties, OccPublishVersionDTO publishVersionDTO, List<FileAttributesDTO> resultFiles) {
        // Reads the module key through getValueFromServer, so a stored empty symbol becomes ""
        // and, like a blank or missing value, leaves the passed-in empty list as the result.
        String content = getValueFromServer(envProperties, getModuleKey(publishVersionDTO.getModule()), publishVersionDTO.getModule());
        if (org.apache.commons.lang3.StringUtils.isNotBlank(content)) {
            // The stored JSON is an array of objects carrying key; each parsed key is expanded by
            // KeyValueFileDTO into uri, groupPath and fileName.
            List<KeyValueFileDTO> rawFiles = JSON.parseObject(content, new TypeReference<List<KeyValueFileDTO>>() {
            });
            resultFiles = KeyValueFileDTO.convert2FileAttributesDTOList(
                    publishVersionDTO.getNsCode(), publishVersionDTO.getEnvCode(), publishVersionDTO.getModule(), rawFiles);
        }
        return resultFiles;
    }

    private List<FileAttributesDTO> getQueryFiles(OccPublishVersionDTO publishVersionDTO) {
        // Merges defaultUri and then appointUri into a fresh list, treating a null list as empty
        // and keeping duplicates.
        List<FileAttributesDTO> queryFiles = new LinkedList<>();
        if (publishVersionDTO.getDefaultUri() != null) {
            queryFiles.addAll(publishVersionDTO.getDefaultUri());
        }
        if (publishVersionDTO.getAppointUri() != null) {
            queryFiles.addAll(publishVersionDTO.getAppointUri());
        }
        return queryFiles;
    }


    /**
     * 拉取配置内容
     *
     * @param envProperties 当前环境的配置信息. 配置信息中包含的Key为: namespace, env, appKey 等
     * @param dto           拉去配置文件的参数
     * @return 配置文件的具体信息
     */
    @Override
    public OccConfigRecordClientDTO getConfig(Properties envProperties, OccConfigCriteriaClientDTO dto, String secretKey) {
        // Uses the raw read rather than getValueFromServer, so the sentinel is mapped to "" only
        // when the store cannot hold empty values; a store that reports true returns its value
        // unchanged.
        String content = getRawValueFromServer(envProperties, getFileKey(dto), dto.getModule());
        // 如果此时内容为空值替代符, 则 content = ""
        if (!ifSupportEmptyValue() && ObjectUtils.nullSafeEquals(content, EMPTY_CONTENT_SYMBOL)) {
            content = "";
        }
        // Namespace and env come from the environment properties, while module, groupPath and
        // fileName are echoed from the request.
        String env = envProperties.getProperty("env");
        String namespace = envProperties.getProperty("namespace");
        OccConfigRecordClientDTO result = new OccConfigRecordClientDTO();
        result.setFileContent(content);
        result.setEnvCode(env);
        result.setNsCode(namespace);
        result.setModule(dto.getModule());
        result.setGroupPath(dto.getGroupPath());
        result.setFileName(dto.getFileName());
        return result;
    }

    private String getModuleByGroupPath(String groupPath) {
        // Commons split drops empty tokens, so "/app/conf" gives "app"; a null, empty or all-slash
        // groupPath produces no parts and is rejected.
        String[] parts = org.apache.commons.lang3.StringUtils.split(groupPath, SLASH);
        if (parts == null || parts.length == 0) {
            throw new IllegalArgumentException("错误的groupPath:" + groupPath);
        }
        return parts[0];
    }
}
