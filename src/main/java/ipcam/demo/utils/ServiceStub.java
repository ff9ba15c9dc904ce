package ipcam.demo.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen's receiver for what the camera sends, handed to BridgeService.setServiceStub. A JSON or
 * binary answer goes to the stub that last asked for it through setResponseTarget; an answer that
 * no stub asked for goes to every stub. onDevLoginSuccess goes to every stub.
 */
public abstract class ServiceStub {

    /**
     * Counts registrations across all stubs, so the latest asker of an answer can be told apart.
     */
    private static long sTargetCount = 0;

    /**
     * "did:answerId" to the count at which this stub asked for it.
     */
    private final Map<String, Long> mResponseTargets = new HashMap<String, Long>();

    public abstract void onDevLoginSuccess();

    /**
     * A JSON answer; msgType is its answer id.
     */
    public abstract void onMessageRecieve(String did, int msgType, String json);

    /**
     * A binary answer; msgType is its answer id.
     */
    public abstract void onMessageRecieve(String did, int msgType, byte[] data);

    /**
     * Marks this stub as the receiver of the camera's answerId answers from did.
     */
    public void setResponseTarget(String did, int answerId) {
        synchronized (ServiceStub.class) {
            mResponseTargets.put(did + ":" + answerId, ++sTargetCount);
        }
    }

    /**
     * When this stub last asked for the answer, as a count that grows with every registration of
     * any stub; 0 if it never asked.
     */
    public long getResponseOrder(String did, int answerId) {
        synchronized (ServiceStub.class) {
            Long order = mResponseTargets.get(did + ":" + answerId);
            return order == null ? 0 : order;
        }
    }
}
