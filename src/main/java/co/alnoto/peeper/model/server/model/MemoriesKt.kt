package co.alnoto.peeper.model.server.model
