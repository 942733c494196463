package com.daltanor.controller.cloud

import java.nio.file.Files
import java.nio.file.Paths
import org.junit.rules.ExternalResource

/** The server stand-in on the app's cloud address with the checked-in catalogue, for a whole test class. */
class CatalogueServer : ExternalResource() {
    private lateinit var cloud: CloudServer

    override fun before() {
        cloud = CloudServer.start(8090, Paths.get("stubs/test/com/daltanor/controller/cloud/catalogue.tsv"),
            Files.createTempFile("feedback", ".jsonl"))
    }

    override fun after() = cloud.stop()
}
