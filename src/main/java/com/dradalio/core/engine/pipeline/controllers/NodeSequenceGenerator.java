/*
 * Classifies pipeline nodes as source, process, render or error from their output and input pin
 * counts, and filters lists by that class while keeping their order. collectReadyNodes walks
 * downstream from a node and appends each successor once all of its upstream nodes are already in
 * the list, then continues from it, producing a dependency order. EngineDumper uses the type and
 * the filters to label and order its link dump.
 */
package com.dradalio.core.engine.pipeline.controllers;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.util.PinHelper;

import java.util.ArrayList;
import java.util.List;

import media.pipeline.api.PipelineNode;

public class NodeSequenceGenerator {
    public enum NodeType {
        SOURCE,
        PROCESS,
        RENDER,
        ERROR_NODE
    }

    /**
     * readyNodes is both input and output, and parentNode itself is never added, so callers seed
     * it. With A→C and B→C and ready=[A,B], a call from A adds C, then continues from C; with
     * ready=[A] only, C waits until a later call after B is added.
     */
    public static void collectReadyNodes(List<PipelineNode> readyNodes, PipelineNode parentNode) {
        ArrayList<PipelineNode> nextNodes = new ArrayList();

        PipelineNode nextNode;
        for (int pin = 0; pin < parentNode.getPinCount(); pin++) {
            Pin pinNode = parentNode.getPin(pin);
            if (pinNode instanceof Pin.OutputPin && pinNode.isConnected()) {
                nextNode = ((Pin.OutputPin) pinNode).getConnectedPin().node;
                nextNodes.add(nextNode);
            }
        }

        for (int next = 0; next < nextNodes.size(); next++) {
            PipelineNode node = nextNodes.get(next);
            ArrayList<PipelineNode> prevNodes = new ArrayList();

            for (int pin = 0; pin < node.getPinCount(); pin++) {
                Pin pinNode = node.getPin(pin);
                if (pinNode instanceof Pin.InputPin && pinNode.isConnected()) {
                    PipelineNode prevNode = ((Pin.InputPin) pinNode).getConnectedOutputPin().node;
                    prevNodes.add(prevNode);
                }
            }

            // a node is ready once all of its upstream nodes are ready
            boolean allReady = true;
            for (int prev = 0; prev < prevNodes.size(); prev++) {
                // contains is a linear search, so each readiness check costs time proportional to
                // the ready list's length.
                if (readyNodes.contains(prevNodes.get(prev)) == false) {
                    allReady = false;
                    break;
                }
            }

            // The contains(node) check stops a node reached through several parents from being
            // added or walked twice.
            if (allReady == true && readyNodes.contains(node) == false) {
                readyNodes.add((PipelineNode) nextNodes.get(next));
                collectReadyNodes(readyNodes, (PipelineNode) nextNodes.get(next));
            }
        }
    }

    public static NodeType getNodeType(PipelineNode node) {
        int outPinCount = PinHelper.countPins(node, Pin.PinType.PIN_DIRECTION_OUTPUT, false);
        int inPinCount = PinHelper.countPins(node, Pin.PinType.PIN_DIRECTION_INPUT, false);
        // Two outputs and no inputs give SOURCE; a node with neither kind of pin gives ERROR_NODE.
        if (outPinCount > 0 && inPinCount == 0) {
            return NodeType.SOURCE;
        } else if (outPinCount > 0 && inPinCount > 0) {
            return NodeType.PROCESS;
        } else if (outPinCount == 0 && inPinCount > 0) {
            return NodeType.RENDER;
        } else {
            return NodeType.ERROR_NODE;
        }
    }

    /**
     * Returns a new list in the input order; the input list is not changed.
     */
    public static List<PipelineNode> filterProcessNodes(List<PipelineNode> nodeList) {
        ArrayList<PipelineNode> processNodes = new ArrayList();

        for (int node = 0; node < nodeList.size(); node++) {
            PipelineNode pipelineNode = nodeList.get(node);
            NodeType deviceType = getNodeType(pipelineNode);
            if (deviceType == NodeType.PROCESS) {
                processNodes.add(pipelineNode);
            }
        }

        return processNodes;
    }

    public static List<PipelineNode> filterRenderNodes(List<PipelineNode> nodeList) {
        ArrayList<PipelineNode> renderNodes = new ArrayList();

        for (int node = 0; node < nodeList.size(); node++) {
            PipelineNode pipelineNode = (PipelineNode) nodeList.get(node);
            if (getNodeType(pipelineNode) == NodeType.RENDER) {
                renderNodes.add(pipelineNode);
            }
        }

        return renderNodes;
    }

    public static List<PipelineNode> filterSourceNodes(List<PipelineNode> nodeList) {
        ArrayList<PipelineNode> sourceNodes = new ArrayList();

        for (int node = 0; node < nodeList.size(); node++) {
            PipelineNode pipelineNode = (PipelineNode) nodeList.get(node);
            if (getNodeType(pipelineNode) == NodeType.SOURCE) {
                sourceNodes.add(pipelineNode);
            }
        }

        return sourceNodes;
    }
}
