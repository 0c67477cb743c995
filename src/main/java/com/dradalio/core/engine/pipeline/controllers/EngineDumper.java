/*
 * Builds JSON diagnostic snapshots of a KTVEngine. It makes a reflective dump of the engine, a
 * reflective dump of each node, a list of each node's upstream and downstream neighbours, and the
 * stack traces of threads in the current thread group. ReflectiveJsonDumper walks the object
 * fields, and a DumpFilter subclass decides per field whether to include it: DefaultDumpFilter for
 * the whole engine, and a fresh ConnectedPinFilter for each node. The link dump orders nodes as
 * sources, then process nodes, then render nodes, as classified by NodeSequenceGenerator.
 * Exceptions while filling JSON are printed and that entry is skipped, so the rest of the dump
 * still completes.
 */
package com.dradalio.core.engine.pipeline.controllers;

import android.content.Context;

import com.dradalio.core.engine.pipeline.Pin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pipeline.KtvThread;

import app.util.log.Logger;

import media.pipeline.api.PipelineNode;
import media.pipeline.api.PipelineState;

public class EngineDumper {

    /**
     * dumpNodes and dumpLinks read this engine's nodes vector.
     */
    public final KTVEngine engine;
    public final String tag;

    public EngineDumper(KTVEngine engine, String tag) {
        this.engine = engine;
        this.tag = tag;
    }

    /**
     * Base filter holding excluded package prefixes and exact class names; subclasses make the
     * per-field choice in shouldDump.
     */
    public static abstract class DumpFilter implements ReflectiveJsonDumper.DumpConfig {

        public final ArrayList<String> excludedPrefixes = new ArrayList<>();
        public final ArrayList<String> excludedClasses = new ArrayList<>();

        public abstract boolean shouldDump(Object parent, Field field, Object value, Class clz);

        public DumpFilter() {
            // first three package segments of this class, e.g. "com.dradalio.core."
            final String[] segments = getClass().getName().split("\\.");
            String prefix = "";
            // Math.min keeps short names in range: a class named "a.B" gives the prefix "a.B.".
            for (int i = 0; i < Math.min(segments.length, 3); ++i) {
                prefix += segments[i] + ".";
            }
            excludedPrefixes.add(prefix);
            excludedPrefixes.add("java.");
            excludedPrefixes.add("android.");
            // KtvThread is excluded by its exact class name, not by prefix.
            excludedClasses.add(KtvThread.class.getName());
        }
    }

    /**
     * Leaves out every Collection value and any EngineWatchdog or DumpHost reference met while
     * dumping the engine.
     */
    public static class DefaultDumpFilter extends DumpFilter {

        @Override
        public boolean shouldDump(Object parent, Field field, Object value, Class clz) {
            if (value instanceof Collection<?>) {
                return false;
            }

            if (value instanceof EngineWatchdog) {
                return false;
            }

            if (value instanceof EngineWatchdog.DumpHost) {
                return false;
            }

            return true;
        }
    }

    /**
     * Per-node filter that skips the engine, any Android Context, and the pins on the far side of
     * this node's connections, so a node's dump does not follow a connection into the neighbouring
     * pin.
     */
    public static class ConnectedPinFilter extends DumpFilter {

        public final KTVEngine engine;
        public final PipelineNode node;
        public final HashSet<Integer> connectedHashes = new HashSet<>();

        public ConnectedPinFilter(KTVEngine engine, PipelineNode node) {
            this.engine = engine;
            this.node = node;
            // Records the hashCode of each connected pin's peer; a connected pin that is neither
            // input nor output adds 0 instead.
            for (int i = 0; i < node.getPinCount(); ++i) {
                final Pin pin = node.getPin(i);
                if (pin.isConnected()) {
                    if (pin.getPinType() == Pin.PinType.PIN_DIRECTION_OUTPUT) {
                        connectedHashes.add(((Pin.OutputPin) pin).getConnectedPin().hashCode());
                    } else if (pin.getPinType() == Pin.PinType.PIN_DIRECTION_INPUT) {
                        connectedHashes.add(((Pin.InputPin) pin).getConnectedOutputPin().hashCode());
                    } else {
                        connectedHashes.add(0);
                    }
                }
            }
        }

        @Override
        public boolean shouldDump(Object parent, Field field, Object value, Class clz) {
            // Matching is by hashCode, not identity, so any value whose hash equals the engine's
            // is also skipped.
            if (value.hashCode() == engine.hashCode()) {
                return false;
            }

            if (value instanceof Context) {
                return false;
            }

            if (value instanceof Pin) {
                // Only peer pins are left out; this node's own pins are still dumped unless their
                // hash collides with a peer's.
                return !connectedHashes.contains(value.hashCode());
            }

            return true;
        }
    }

    /**
     * Each node gets its own filter and its own visited set, so an object reachable from two nodes
     * appears in both dumps.
     */
    public JSONArray dumpNodes() {
        final KTVEngine engine = this.engine;
        final Vector<PipelineNode> nodes = engine.nodes;

        JSONArray jsonNodes = new JSONArray();
        for (int i = 0; i < nodes.size(); ++i) {
            final PipelineNode node = nodes.get(i);

            final ConnectedPinFilter filter = new ConnectedPinFilter(engine, node);
            final ReflectiveJsonDumper dumper = new ReflectiveJsonDumper(filter);

            JSONObject jsonNode = new JSONObject();
            final HashSet<Object> visited = new HashSet<>();

            jsonNode = dumper.dumpObject(node, node.getClass(), jsonNode, visited);

            try {
                // NodeName is written after the reflective dump, so it replaces any field dumped
                // under that key.
                jsonNode.put("NodeName", node.getName());
                jsonNodes.put(i, jsonNode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonNodes;
    }

    public JSONArray dumpThreadStacks() {
        JSONArray threadArray = new JSONArray();

        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();

        // activeCount is only an estimate and enumerate drops threads that do not fit, so the
        // array is sized at twice the estimate.
        Thread[] threads = new Thread[threadGroup.activeCount() * 2];
        int count = threadGroup.enumerate(threads);

        // 终止运行的thread不会列出
        for (int i = 0; i < count; ++i) {
            Thread thread = threads[i];
            // Keeps only threads whose name lacks "KTV_" in any case, so the watchdog's
            // "KTV_Detector" timer thread is left out.
            if (thread.getName().toUpperCase(Locale.ROOT).indexOf("KTV_") < 0) {
                JSONObject threadObj = new JSONObject();

                try {
                    threadObj.put("ThreadName", thread.getName());
                    threadObj.put("TreadID", thread.getId());
                    threadObj.put("Status", thread.getState());

                    StackTraceElement[] stackTraceElements = thread.getStackTrace();
                    JSONArray stacks = new JSONArray();
                    for (int j = 0; j < stackTraceElements.length; ++j) {
                        stacks.put(j, stackTraceElements[j].toString());
                    }

                    threadObj.put("Stacks", stacks);

                    // Writing at index i, not at a running count, means a skipped thread leaves a
                    // null entry in the array, since org.json pads gaps with nulls.
                    threadArray.put(i, threadObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return threadArray;
    }

    /**
     * Dumps the whole engine with DefaultDumpFilter and a fresh visited set.
     */
    public JSONObject dumpEngine() {
        final DefaultDumpFilter filter = new DefaultDumpFilter();
        final ReflectiveJsonDumper dumper = new ReflectiveJsonDumper(filter);

        JSONObject jsonObject = new JSONObject();
        final HashSet<Object> visited = new HashSet<>();

        return dumper.dumpObject(engine, engine.getClass(), jsonObject, visited);
    }

    /**
     * Nodes classed as ERROR_NODE are not listed, because only the three filtered groups are
     * written.
     */
    public JSONArray dumpLinks() {
        NodeDumper linkDumper = new NodeDumper(engine);

        Vector<PipelineNode> nodes = engine.nodes;

        JSONArray links = new JSONArray();

        int writeIndex = 0;

        List<PipelineNode> sourceNodes = NodeSequenceGenerator.filterSourceNodes(nodes);
        for (int idx = 0; idx < sourceNodes.size(); idx++) {
            try {
                JSONObject link = linkDumper.dumpNodeLinks(sourceNodes.get(idx));
                // Offsetting by writeIndex places each group after the previous one: with 2
                // sources and 3 process nodes, the process links land at 2 to 4 and the render
                // links start at 5.
                links.put(writeIndex + idx, link);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Advances by the whole group size, so an entry that threw leaves a null slot rather than
        // shifting later groups.
        writeIndex += sourceNodes.size();

        List<PipelineNode> processNodes = NodeSequenceGenerator.filterProcessNodes(nodes);
        for (int idx = 0; idx < processNodes.size(); idx++) {
            try {
                JSONObject link = linkDumper.dumpNodeLinks(processNodes.get(idx));
                links.put(writeIndex + idx, link);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        writeIndex += processNodes.size();

        List<PipelineNode> renderNodes = NodeSequenceGenerator.filterRenderNodes(nodes);
        for (int idx = 0; idx < renderNodes.size(); idx++) {
            try {
                JSONObject link = linkDumper.dumpNodeLinks(renderNodes.get(idx));
                links.put(writeIndex + idx, link);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return links;
    }

    /**
     * Describes nodes by type, class name, name and hash, and lists each node's direct neighbours.
     */
    public static class NodeDumper {
        public final PipelineState engine;

        public NodeDumper(PipelineState engine) {
            this.engine = engine;
        }

        public final JSONObject dumpNodeInfo(PipelineNode node, JSONObject jsonNode) {
            try {
                // The type comes from the node's input and output pin counts.
                NodeSequenceGenerator.NodeType nodeType =  NodeSequenceGenerator.getNodeType(node);
                switch (nodeType) {
                    case SOURCE:
                        jsonNode.put("NodeType", "Source");
                        break;
                    case PROCESS:
                        jsonNode.put("NodeType", "Process");
                        break;
                    case RENDER:
                        jsonNode.put("NodeType", "Render");
                        break;
                    // Placing default with ERROR_NODE makes any other value also produce
                    // "ErrorNode".
                    default:
                    case ERROR_NODE:
                        jsonNode.put("NodeType", "ErrorNode");
                        break;
                }

                jsonNode.put("ClassName", node.getClass().getName());
                jsonNode.put("NodeName", node.getName());
                jsonNode.put("HashCode", node.hashCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonNode;
        }

        public final JSONObject dumpNodeLinks(PipelineNode node) {
            JSONObject jsonNode = new JSONObject();
            // dumpNodeInfo catches its own exceptions, so the node's summary fields written before
            // a failure are kept.
            dumpNodeInfo(node, jsonNode);

            try {
                JSONArray downStreamNodes = new JSONArray();
                JSONArray upStreamNodes = new JSONArray();

                int downStreamNodesIndex = 0;
                int upStreamNodesIndex = 0;

                int pinCount = node.getPinCount();
                for (int pin = 0; pin < pinCount; pin++) {
                    Pin curPin = node.getPin(pin);
                    if (!curPin.isConnected()) {
                        continue;
                    }

                    Pin.PinType pinType = curPin.getPinType();
                    if (pinType == Pin.PinType.PIN_DIRECTION_INPUT) {
                        // Each connected input pin adds one upstream entry, so a neighbour linked
                        // through two pins is listed twice.
                        PipelineNode upNode = ((Pin.InputPin) curPin).getConnectedOutputPin().node;
                        JSONObject upNodeDump = new JSONObject();
                        dumpNodeInfo(upNode, upNodeDump);

                        upStreamNodes.put(upStreamNodesIndex, upNodeDump);
                        upStreamNodesIndex++;
                    } else if (pinType == Pin.PinType.PIN_DIRECTION_OUTPUT) {
                        PipelineNode downNode = ((Pin.OutputPin) curPin).getConnectedPin().node;
                        JSONObject downNodeDump = new JSONObject();
                        dumpNodeInfo(downNode, downNodeDump);

                        downStreamNodes.put(downStreamNodesIndex, downNodeDump);
                        downStreamNodesIndex++;
                    }
                }

                jsonNode.put("DownStreamNodes", downStreamNodes);
                jsonNode.put("UpStreamNodes", upStreamNodes);
            } catch (Exception e) {
                e.printStackTrace();

                Logger.error(NodeDumper.class.getName(), "Dump Link connected info error");
            }

            return jsonNode;
        }
    }
}
