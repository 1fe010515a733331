/*
 * Tests the key-value driver base class with two in-memory stores. Slash keys keep their slashes,
 * and Slash cannot hold empty values. Delimiter keys use -- in place of slashes, and Delimiter can
 * hold empty values. The tests cover module listings, OR and AND merging, single-file fetches, the
 * empty-content symbol, and the mapping between uri and store key.
 */
package com.calvatro.swift.occ.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatro.swift.occ.client.constant.OccClientConstant;
import com.calvatro.swift.occ.client.model.dto.FileAttributesDTO;
import com.calvatro.swift.occ.client.model.dto.OccConfigCriteriaClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccConfigRecordClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccPublishVersionDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class KeyValueConfigCenterDriverTest {
    /**
     * Shared env settings: namespace ns and env dev reappear in every returned file and record,
     * and driver() adds the driver setting.
     */
    private final Properties env = new Properties();

    KeyValueConfigCenterDriverTest() {
        env.setProperty("namespace", "ns");
        env.setProperty("env", "dev");
    }

    /**
     * Clears the store because DriverManager hands back the same instance per class, so entries
     * put by one test would otherwise leak into the next.
     */
    private MapDriver driver(Class<? extends MapDriver> type) {
        env.setProperty("driver", type.getName());
        MapDriver driver = (MapDriver) DriverManager.getConfigCenterDriver(env);
        driver.store.clear();
        return driver;
    }

    /**
     * Builds a request entry that carries only a uri; the driver derives the group path and file
     * name from it.
     */
    private static FileAttributesDTO file(String uri) {
        FileAttributesDTO dto = new FileAttributesDTO();
        dto.setUri(uri);
        return dto;
    }

    /**
     * Runs a version query for module m and returns the chosen files; either list may be null.
     */
    private List<FileAttributesDTO> getVersion(MapDriver driver, int searchType, List<FileAttributesDTO> defaultUri, List<FileAttributesDTO> appointUri) {
        OccPublishVersionDTO query = new OccPublishVersionDTO();
        query.setNsCode("ns");
        query.setEnvCode("dev");
        query.setModule("m");
        query.setSearchType(searchType);
        query.setDefaultUri(defaultUri);
        query.setAppointUri(appointUri);
        return driver.getVersion(env, query, null).getDefaultUri();
    }

    private static List<String> uris(List<FileAttributesDTO> files) {
        List<String> uris = new ArrayList<>();
        files.forEach(file -> uris.add(file.getUri()));
        return uris;
    }

    @Test
    void listsModuleFilesWithVersions() {
        MapDriver driver = driver(MapDriver.Slash.class);
        // The listing lives under the module key as a JSON array of objects whose key field is a
        // file's store key.
        driver.store.put("m/FILES", "[{\"key\":\"m/app/a.yml\"}]");

        List<FileAttributesDTO> files = getVersion(driver, OccClientConstant.SEARCH_TYPE_OR, null, null);

        assertEquals(1, files.size());
        FileAttributesDTO file = files.get(0);
        // Trace: key m/app/a.yml splits at its last slash into group m/app and file a.yml, and ns,
        // dev and m match the query.
        assertEquals(Arrays.asList("ns", "dev", "m", "m/app", "a.yml", "m/app/a.yml"),
                Arrays.asList(file.getNsCode(), file.getEnvCode(), file.getModule(), file.getGroupPath(), file.getFileName(), file.getUri()));
        assertNotNull(file.getFileVersion());
    }

    @Test
    void searchTypeOrAddsOnlyRequestedFilesTheListingLacks() {
        MapDriver driver = driver(MapDriver.Slash.class);
        driver.store.put("m/FILES", "[{\"key\":\"m/app/a.yml\"},{\"key\":\"m/app/b.yml\"}]");

        // The listing gives a and b. Requested a is already listed and c is not, so only c is
        // appended after the listing.
        List<FileAttributesDTO> files = getVersion(driver, OccClientConstant.SEARCH_TYPE_OR,
                Collections.singletonList(file("m/app/a.yml")), Collections.singletonList(file("g/c.yml")));

        assertEquals(Arrays.asList("m/app/a.yml", "m/app/b.yml", "g/c.yml"), uris(files));
    }

    @Test
    void searchTypeAndGivesRequestedFilesElseTheListing() {
        MapDriver driver = driver(MapDriver.Slash.class);
        driver.store.put("m/FILES", "[{\"key\":\"m/app/a.yml\"}]");

        // When files are requested, AND ignores the listing and returns default c first, then
        // appointed d.
        List<FileAttributesDTO> files = getVersion(driver, OccClientConstant.SEARCH_TYPE_AND,
                Collections.singletonList(file("g/c.yml")), Collections.singletonList(file("g/h/d.yml")));
        assertEquals(Arrays.asList("g/c.yml", "g/h/d.yml"), uris(files));
        // g/h/d.yml splits at its last slash into group path g/h and file name d.yml.
        assertEquals("g/h", files.get(1).getGroupPath());
        assertEquals("d.yml", files.get(1).getFileName());

        // With neither list given, AND falls back to the listing.
        assertEquals(Collections.singletonList("m/app/a.yml"), uris(getVersion(driver, OccClientConstant.SEARCH_TYPE_AND, null, null)));
    }

    @Test
    void missingOrEmptyListingGivesNoFiles() {
        MapDriver driver = driver(MapDriver.Slash.class);
        // An absent FILES key and one holding the empty-content symbol both give an empty list
        // rather than null.
        assertTrue(getVersion(driver, OccClientConstant.SEARCH_TYPE_OR, null, null).isEmpty());

        driver.store.put("m/FILES", KeyValueConfigCenterDriver.EMPTY_CONTENT_SYMBOL);
        assertTrue(getVersion(driver, OccClientConstant.SEARCH_TYPE_AND, null, null).isEmpty());
    }

    private OccConfigRecordClientDTO getConfig(MapDriver driver, String groupPath, String fileName) {
        OccConfigCriteriaClientDTO criteria = new OccConfigCriteriaClientDTO();
        criteria.setModule("m");
        criteria.setGroupPath(groupPath);
        criteria.setFileName(fileName);
        return driver.getConfig(env, criteria, null);
    }

    @Test
    void fetchesOneFile() {
        MapDriver driver = driver(MapDriver.Slash.class);
        driver.store.put("m/app/a.yml", "a: 1");

        OccConfigRecordClientDTO record = getConfig(driver, "m/app", "a.yml");

        assertEquals(Arrays.asList("ns", "dev", "m", "m/app", "a.yml", "a: 1"),
                Arrays.asList(record.getNsCode(), record.getEnvCode(), record.getModule(), record.getGroupPath(), record.getFileName(), record.getFileContent()));
    }

    @Test
    void emptyContentSymbolIsReadAsEmptyOnlyWhereTheStoreCannotHoldEmptyValues() {
        MapDriver slash = driver(MapDriver.Slash.class);
        // Slash cannot store empty values, so the symbol stands for empty content and reads back
        // as an empty string.
        slash.store.put("m/app/a.yml", KeyValueConfigCenterDriver.EMPTY_CONTENT_SYMBOL);
        assertEquals("", getConfig(slash, "m/app", "a.yml").getFileContent());

        MapDriver delimiter = driver(MapDriver.Delimiter.class);
        // Delimiter can store empty values, so the same symbol is ordinary content and comes back
        // unchanged. Its key m--app--a.yml replaces each slash with --.
        delimiter.store.put("m--app--a.yml", KeyValueConfigCenterDriver.EMPTY_CONTENT_SYMBOL);
        assertEquals(KeyValueConfigCenterDriver.EMPTY_CONTENT_SYMBOL, getConfig(delimiter, "m/app", "a.yml").getFileContent());
    }

    @Test
    void mapsNamesToStoreKeysAndBack() {
        MapDriver slash = driver(MapDriver.Slash.class);
        MapDriver delimiter = driver(MapDriver.Delimiter.class);
        // The listing key is the module name plus FILES, joined with / or with --.
        assertEquals("m/FILES", slash.getModuleKey("m"));
        assertEquals("m--FILES", delimiter.getModuleKey("m"));
        assertEquals("a/b/c.yml", slash.getFileKey("a/b", "c.yml"));
        assertEquals("a--b--c.yml", delimiter.getFileKey("a/b", "c.yml"));
        // An empty group path gives just the file name, with no leading delimiter.
        assertEquals("c.yml", delimiter.getFileKey("", "c.yml"));

        KeyValueFileDTO key = new KeyValueFileDTO();
        // setKey accepts the -- form and derives a slash uri plus its group path and file name.
        key.setKey("a--b--c.yml");
        assertEquals(Arrays.asList("a/b/c.yml", "a/b", "c.yml"), Arrays.asList(key.getUri(), key.getGroupPath(), key.getFileName()));

        // Conversion keeps the uri, group path and file name and stamps the given module on the
        // result.
        FileAttributesDTO file = KeyValueFileDTO.convert2FileAttributesDTOList("ns", "dev", "m", Collections.singletonList(key)).get(0);
        assertEquals(Arrays.asList("a/b/c.yml", "a/b", "c.yml", "m"), Arrays.asList(file.getUri(), file.getGroupPath(), file.getFileName(), file.getModule()));

        // Converting back for a Delimiter store rebuilds the store key a--b--c.yml from the group
        // path and file name.
        KeyValueFileDTO back = KeyValueFileDTO.convertFromFileAttributesDTO(file, delimiter);
        assertEquals(Arrays.asList("a--b--c.yml", "a/b/c.yml"), Arrays.asList(back.getKey(), back.getUri()));
    }

    @Test
    void keyWithoutGroupThrows() {
        // A key with no group part cannot be split, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> new KeyValueFileDTO().setKey("c.yml"));
    }
}
