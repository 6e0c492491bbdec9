/*
 * Queues uploads of local files into a repository folder. A plain task hands the whole file to
 * DataManager.uploadFile. A block task first encrypts the file in 1 MiB pieces into the app cache,
 * sends those blocks through uploadBlocks and deletes them afterwards. Both kinds report progress
 * into the shared TransferTask fields and are listed as UploadTaskInfo snapshots.
 */
package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.Block;
import com.dordalor.cloud.data.Crypto;
import com.dordalor.cloud.data.DataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/** The upload queue. */
public class UploadTaskManager extends TransferManager {

    UploadTaskManager(Listener listener) {
        super(listener);
    }

    class UploadTask extends TransferTask {
        final String parentDir;
        final String localFilePath;
        final boolean isUpdate;
        final boolean isCopyToLocal;

        UploadTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
                boolean isUpdate, boolean isCopyToLocal) {
            super(account, repoID, repoName);
            this.parentDir = parentDir;
            this.localFilePath = localFilePath;
            this.isUpdate = isUpdate;
            this.isCopyToLocal = isCopyToLocal;
            // Measured at creation from the local file, so the percentage has a denominator before
            // the transfer starts; File.length gives 0 for a missing file.
            this.totalSize = new File(localFilePath).length();
        }

        @Override
        void transfer(DataManager dataManager) throws SeafException {
            dataManager.uploadFile(repoName, repoID, parentDir, localFilePath, this, isUpdate, isCopyToLocal);
        }

        @Override
        public UploadTaskInfo getInfo() {
            return new UploadTaskInfo(account, taskID, state, repoID, repoName, parentDir, localFilePath, isUpdate,
                    isCopyToLocal, finished, totalSize, err);
        }
    }

    /**
     * An upload into a library encrypted on the device: the file is cut into blocks of BLOCK_SIZE,
     * each encrypted with the library's file key into a block file of the cache folder, named by
     * the SHA-1 of its content; the blocks are sent and the server joins them.
     */
    class BlockUploadTask extends UploadTask {
        static final int BLOCK_SIZE = 1024 * 1024;

        BlockUploadTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
                boolean isUpdate, boolean isCopyToLocal) {
            super(account, repoID, repoName, parentDir, localFilePath, isUpdate, isCopyToLocal);
        }

        @Override
        void transfer(DataManager dataManager) throws SeafException {
            List<Block> blocks = new ArrayList<Block>();
            // All tasks write their block files into one cache subfolder; the taskID prefix in
            // each name keeps concurrent uploads apart.
            File dir = new File(SeadroidApplication.getAppContext().getCacheDir(), "blocks");
            try (InputStream in = new FileInputStream(localFilePath)) {
                byte[] key = dataManager.getEncKey(repoID);
                byte[] buffer = new byte[BLOCK_SIZE];
                long total = 0;
                int n;
                // IOUtils.read fills the buffer until it is full or the stream ends, so only the
                // last block can be short. A 2.5 MiB file gives plain blocks of 1, 1 and 0.5 MiB,
                // written as taskID-0 to taskID-2. An empty file gives no blocks.
                while ((n = IOUtils.read(in, buffer)) > 0) {
                    // copyOf trims the buffer to the bytes just read, so a short last block
                    // doesn't carry leftover bytes from the block before it.
                    byte[] data = Crypto.aes(Cipher.ENCRYPT_MODE, key, Arrays.copyOf(buffer, n));
                    Block block = new Block(Crypto.sha1(data), new File(dir, taskID + "-" + blocks.size()).getPath(),
                            data.length, 0);
                    FileUtils.writeByteArrayToFile(new File(block.path), data);
                    blocks.add(block);
                    // total sums the encrypted sizes, which can differ from the plain file length.
                    total += data.length;
                }
                // Replaces the file length set in the constructor with the encrypted size, before
                // any upload progress arrives.
                onProgressNotify(total, true);
                dataManager.uploadBlocks(repoName, repoID, parentDir, localFilePath, blocks, this, isUpdate,
                        isCopyToLocal);
            } catch (IOException | GeneralSecurityException e) {
                // Only I/O and cipher failures are wrapped here, with code 0; a SeafException from
                // getEncKey or uploadBlocks passes through unchanged.
                throw new SeafException(0, "Cannot encrypt " + localFilePath + ": " + e.getMessage());
            } finally {
                // Runs after success, failure and cancellation alike, so the encrypted block files
                // in the list are removed from the cache in every case.
                for (Block block : blocks) {
                    new File(block.path).delete();
                }
            }
        }
    }

    public int addTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
            boolean isUpdate, boolean isCopyToLocal) {
        return addTask(new UploadTask(account, repoID, repoName, parentDir, localFilePath, isUpdate, isCopyToLocal));
    }

    public int addBlockTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
            boolean isUpdate, boolean isCopyToLocal) {
        return addTask(new BlockUploadTask(account, repoID, repoName, parentDir, localFilePath, isUpdate, isCopyToLocal));
    }

    public List<UploadTaskInfo> getAllUploadTaskInfos() {
        List<UploadTaskInfo> infos = new ArrayList<UploadTaskInfo>();
        for (TransferTaskInfo info : getAllTaskInfos()) {
            infos.add((UploadTaskInfo) info);
        }
        return infos;
    }
}
