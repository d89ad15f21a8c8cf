/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.emvco.threeds.core.exceptions.InvalidInputException;

/**
 * Configuration parameters, kept per group and name, and the directory servers.
 */
public class ConfigParameters {
    private final Map<String, Map<String, String>> groups = new HashMap<>();
    private final List<DirectoryServer> directoryServers = new ArrayList<>();

    public void addParam(String group, String paramName, String paramValue) {
        if (paramName == null || paramName.isEmpty()) throw new InvalidInputException("A parameter needs a name.");
        groups.computeIfAbsent(group, key -> new HashMap<>()).put(paramName, paramValue);
    }

    public String getParamValue(String group, String paramName) {
        Map<String, String> params = groups.get(group);
        if (params == null || !params.containsKey(paramName)) throw new InvalidInputException("Unknown parameter: " + group + "/" + paramName);
        return params.get(paramName);
    }

    public String removeParam(String group, String paramName) {
        String value = getParamValue(group, paramName);
        groups.get(group).remove(paramName);
        return value;
    }

    public void addDirectoryServer(DirectoryServer directoryServer) {
        directoryServers.add(directoryServer);
    }

    DirectoryServer findDirectoryServer(String dsId) {
        for (DirectoryServer server : directoryServers) {
            if (server.getDsId() != null && server.getDsId().equals(dsId)) return server;
        }
        return null;
    }
}
